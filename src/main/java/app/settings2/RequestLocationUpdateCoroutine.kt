/*
 * Fills the view model's popular city list from one location attempt and falls back to the default
 * list. The first onCityUpdated or onError that arrives while the activity is alive sets the list.
 * onCityUpdated builds the list around the located city, and onError uses CityLocator2's default
 * list. After a 5 second suspend, the default list is set if neither callback has fired yet.
 */
package app.settings2

import app.location.CityLocator
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.settings.LocationActivity
import kotlinx.coroutines.delay

suspend fun requestLocationUpdate(
    activity: LocationActivity,
    viewModel: LocationViewModel
) {
    // Shared by the callbacks and the timeout check so that the first callback's list is not
    // replaced by a later callback.
    var locationFound = false
    CityLocator().startPositionUpdates(activity, false, object : CityLocator.LocationCallback {
        override fun onLocated(city1: City, city2: City) {

        }

        override fun onCityUpdated(manualModify: Boolean, city: City) {
            // Skips LiveData writes once the activity is finishing or destroyed.
            if (!activity.isFinishing && !activity.isDestroyed && !locationFound) {
                locationFound = true
                viewModel.popularCityList.value = app.location.CityLocator2.buildCityList(city.lng, city.lat, city.cityName, city.stateName, city.serviceCityId)
            }
        }

        override fun onError(errorCode: Int, msg: String) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                if (!locationFound) {
                    locationFound = true
                    viewModel.popularCityList.value = app.location.CityLocator2.getCityList()
                }
            }
        }

    })
    // If location request not completed in 5s, use default city list
    delay(5000)
    // This check does not set locationFound, so a callback that arrives after the timeout still
    // replaces the default list.
    if (!activity.isFinishing && !activity.isDestroyed && !locationFound) {
        viewModel.popularCityList.value = app.location.CityLocator2.getCityList()
    }
}
