package app.zalvevan;

import androidx.activity.result.ActivityResultCallback;

import com.telrenia.android.localnews.model.City;
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity;

import app.ui.binding.ZalveVanBinding;

/**
 * Activity result callback for city selection in safety map.
 * Updates displayed city and reloads data when city changes.
 * Typical input: the selected city, or null when nothing was chosen.
 */
public final class CitySelectionCallback implements ActivityResultCallback<City> {

    public final ZalveVanActivity activity;

    public CitySelectionCallback(ZalveVanActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when city selection result is available.
     * Updates city and reloads map data if city changed.
     */
    @Override
    public void onActivityResult(City city) {
        // A null result leaves both the city and the map data untouched.
        if (city != null) {
            ZalveVanActivity zalveVanActivity = activity;
            // activity.city must be non-null here. Choosing the same city again skips the header
            // update and the reload. Only a different city triggers loadData.
            if (!zalveVanActivity.getCity().isSameCity(city)) {
                zalveVanActivity.setCity(city);
                ZalveVanBinding binding =
                        (ZalveVanBinding) zalveVanActivity.getBinding();
                binding.header.tvCityName.setText(city.getDisplayCityName());
                zalveVanActivity.loadData();
            }
        }
    }
}
