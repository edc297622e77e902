/*
 * Turns each locator outcome into app-wide side effects. A located pair of cities is cached under
 * the GPS key and posted to the event view model. Updates and errors are forwarded to
 * CityLocator.sendLocationEvent.
 */
package app.location

import app.util2.MmkvHelper
import com.telrenia.android.localnews.core.eventbus.LocationChooseEvent
import com.telrenia.android.localnews.model.City
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

class CityChooseCallback : CityLocator.LocationCallback {
    override fun onLocated(city1: City, city2: City) {
        MmkvHelper.putObject(city1, "key_gps_location_city")
        val event = LocationChooseEvent(city1, city2)
        // The result is cast to a nullable view model, so if the provider returns nothing the
        // event is silently not posted.
        val eventViewModel = EventViewModelProvider.getEventViewModel() as EventViewModel?
        eventViewModel?.postEvent(false, LocationChooseEvent::class.java.name, event)
    }

    override fun onCityUpdated(changed: Boolean, city: City) {
        // An updated city clears the cached GPS city and reports success as code 0 with an empty
        // message.
        MmkvHelper.putObject(null, "key_gps_location_city")
        CityLocator.sendLocationEvent(0, "")
    }

    override fun onError(errorCode: Int, msg: String) {
        CityLocator.sendLocationEvent(errorCode, msg)
    }
}
