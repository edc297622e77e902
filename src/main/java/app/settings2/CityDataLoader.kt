package app.settings2

import androidx.paging.PagingData
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.settings.LocationActivity

class CityDataLoader(
    private val activity: LocationActivity,
    private val cityList: ArrayList<City>
) {
    suspend fun load() {
        // The fixed list goes to the adapter as static paging data (PagingData.from; the
        // decompiled form named its insides by their scrambled names).
        activity.cityListAdapter.submitData(PagingData.from(cityList))
    }
}
