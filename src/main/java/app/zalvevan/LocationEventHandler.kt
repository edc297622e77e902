/*
 * Builds the activity's location callbacks: code 0 refreshes city, header and data, any other code
 * shows a failure toast, and errors go to showLocationError on the main dispatcher.
 */
package app.zalvevan

import androidx.lifecycle.lifecycleScope
import app.location.CityLocator
import app.resource.StringRes
import app.util2.showToast
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

inline fun ZalveVanActivity.locationEvent(): (LocationEvent) -> Unit = {
    if (it.code == 0) {
        // city is set first because the header and loadData both read it.
        city = CityLocator.getCurrentCity()
        binding.header.tvCityName.text = city.displayCityName
        loadData()
    } else {
        showToast(getString(StringRes.App_Location_Failed))
    }
}

inline fun ZalveVanActivity.locationError(): (Throwable) -> Unit = { e ->
    lifecycleScope.launch(Dispatchers.Main) {
        showLocationError(e)
    }
}
