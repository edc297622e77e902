/*
 * Resolves a device Location to a City in two stages. First, the platform Geocoder runs on the IO
 * dispatcher and builds a client-side City and a LocationReq from the first address. Then
 * locationForService sends that request, and its pair result (city, error number) decides which
 * city is saved. The client city is used only when the server returns none. The server city wins
 * otherwise, except that errorNo 1 with a client city hands both to onLocated. Every outcome ends
 * in a locator save plus callback.onCityUpdated, in onLocated, or in locator.notifyError with -3.
 */
package app.location

import android.location.Geocoder
import android.location.Location
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.req.LocationReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.util.Locale

class GeocodeLocationTask(
    private val location: Location,
    private val locator: CityLocator,
    private val callback: CityLocator.LocationCallback,
    private val forceNotify: Boolean,
) {
    suspend fun run(scope: CoroutineScope) {
        var city: City? = null
        var locationReq: LocationReq? = null
        // The geocoder runs on IO and is awaited before the fallback check below.
        val geocodeTask = scope.async(Dispatchers.IO) {
            // Any exception is printed and swallowed, leaving the request or city unset. This
            // includes a NullPointerException from the !! asserts on a missing country code,
            // locality or admin area.
            try {
                val geocoder = Geocoder(NewsApplication.getApplication(), Locale.ENGLISH)
                geocoder.getFromLocation(location.latitude, location.longitude, 1)?.let { addresses ->
                    if (addresses.isNotEmpty()) {
                        addresses[0]?.let { address ->
                            val countryCode = address.countryCode
                            val countryName = address.countryName
                            val adminArea = address.adminArea
                            val locality = address.locality
                            val subLocality = address.subLocality
                            val postalCode = address.postalCode

                            city.toString()
                            // The request is assigned before the City is built. If locality or
                            // admin area is missing, the !! below throws, so a request with
                            // partial fields still reaches the server while city stays null.
                            locationReq = LocationReq(
                                location.latitude,
                                location.longitude,
                                countryCode, adminArea, locality, subLocality
                            )
                            // Both display and ASCII name slots receive the same geocoder values,
                            // and a missing postal code becomes an empty string.
                            city = City(
                                countryCode!!, countryCode, location.latitude, location.longitude,
                                locality!!, adminArea!!, locality, adminArea, "", postalCode ?: "", ""
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            locationReq
        }

        // Fall back to a bare coordinate request when the geocoder gives no address
        if (geocodeTask.await() == null) {
            // Example: if the geocoder throws before any assignment or returns no addresses, the
            // request carries only the coordinates with four empty strings. This guarantees
            // locationReq!! below has a value.
            locationReq = LocationReq(location.latitude, location.longitude, "", "", "", "")
        }

        geocodeTask.await()
        val req = locationReq!!
        val reverseGeocodeTask = withContext(Dispatchers.IO) {
            locationForService(req)
        }
        reverseGeocodeTask.await()?.run {
            // A null first element means the server resolved no city, so the geocoded client city
            // is the only candidate.
            val serverCity = first as City?
            if (serverCity == null) {
                if (city != null) {
                    // The analytics style records which source supplied the saved city: "Client"
                    // here, "Server" in the branches below.
                    AnalyticsReporter.reportEventWithParams(
                        "Sum_Location_Number",
                        "Style",
                        "Client"
                    )
                    locator.saveCityIfChanged(forceNotify, city!!)
                    callback.onCityUpdated(true, city!!)
                } else
                    locator.notifyError(callback, -3, "")
            } else {
                val errorNo = second as Int
                // With errorNo 1 and a client city, both cities go to onLocated and the method
                // returns without saving or reporting. The server city is saved only when the
                // geocoder produced nothing.
                if (errorNo == 1) {
                    city?.let {
                        callback.onLocated(it, serverCity)
                        return
                    }
                    AnalyticsReporter.reportEventWithParams(
                        "Sum_Location_Number",
                        "Style",
                        "Server"
                    )
                    locator.saveCityIfChanged(forceNotify, serverCity)
                    callback.onCityUpdated(true, serverCity)
                } else {
                    AnalyticsReporter.reportEventWithParams(
                        "Sum_Location_Number",
                        "Style",
                        "Server"
                    )
                    locator.saveCityIfChanged(forceNotify, serverCity)
                    callback.onCityUpdated(true, serverCity)
                }
            }
        } ?: locator.notifyError(callback, -3, "")
    }
}
