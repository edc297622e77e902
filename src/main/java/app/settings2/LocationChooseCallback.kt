/*
 * Receives city location results for the location settings fragment. A located pair of cities
 * opens a chooser dialog, an update refreshes the shown city, and errors only hide the loading
 * indicator.
 */
package app.settings2

import app.location.CityLocator
import app.news.home.UiEventDispatcher
import app.util2.MmkvHelper
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.dialog.LocationChooseDialog
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment

class LocationChooseCallback(
    private val fragment: LocationSettingFragment
) : CityLocator.LocationCallback {
    override fun onLocated(city1: City, city2: City) {
        // Stores null under the GPS city key before the user picks one of the two offered cities.
        MmkvHelper.putObject(null, "key_gps_location_city")
        val dialog = LocationChooseDialog()
        dialog.setCities(city1, city2)
        dialog.onCitySelected = UiEventDispatcher(fragment, 9)
        dialog.show(fragment.childFragmentManager, null)
    }

    override fun onCityUpdated(updated: Boolean, city: City) {
        fragment.refreshCityView()
        fragment.hideLoading()
    }

    override fun onError(code: Int, msg: String) {
        fragment.hideLoading()
    }
}
