/*
 * Falls back to the city stored on the user profile. It first stops the locator's location
 * manager, then builds a City from the user fields, stores it as current and reports onCityUpdated
 * with changed false. When the user or its city is missing, error -2 is sent instead.
 */
package app.location

import app.api.UserManager
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.model.City

class IpLocationTask(
    private val locator: CityLocator,
    private val callback: CityLocator.LocationCallback,
) {
    suspend fun run() {
        locator.locationManager.stop()
        val user = UserManager.getUser()
        if (user?.city.isNullOrEmpty()) {
            locator.notifyError(callback, -2, "定位超时")
        } else {
            AnalyticsReporter.reportEventWithParams("Sum_Location_Number", "Style", "IP")
            user?.run {
                try {
                    val cityBean = City(
                        lastCountry, lastCountry, lat.toDouble(), lon.toDouble(),
                        cityName, stateName, cityNameAscii, stateNameAscii,
                        adminCode, postalCode, serviceCityId
                    )
                    CityLocator.storeCurrentCity(cityBean, false, true)
                    callback.onCityUpdated(false, cityBean)
                } catch (e: Throwable) { e.printStackTrace() }
                // An empty ASCII city name still raises error -2, even after onCityUpdated has
                // already run.
                if (cityNameAscii.isEmpty()) {
                    locator.notifyError(callback, -2, "定位超时")
                }
            }
        }
    }
}
