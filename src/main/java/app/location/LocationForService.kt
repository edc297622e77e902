/*
 * Asks the server for the city at a location and returns a Deferred holding the city paired with a
 * report flag, or null on error or missing data. When a city comes back, its iso is stored in MMKV
 * under key_location_country.
 */
package app.location

import app.api.ApiClient as NewsApiProvider
import app.network.safeApiCall as dataRequest
import com.telrenia.android.localnews.network.req.LocationReq
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

fun CoroutineScope.locationForService(req: LocationReq) = async {
    req.lat.toString()
    req.lon.toString()
    req.iso.toString()
    req.city.toString()
    req.adminName.toString()
    req.town.toString()
    val apiResult = dataRequest(NewsApiProvider) {
        it.getCityByLocation(req)
    }
    val locationData =
        apiResult.data?.data
    locationData.toString()
    if (apiResult.error == null && locationData != null) {
        val city = locationData.city
        // A missing reportFlag counts as 0.
        val reportFlag = locationData.reportFlag ?: 0
        city?.lat.toString()
        city?.lng.toString()
        city.toString()
        city.toString()
        if (city != null) {
            try {
                MMKV.defaultMMKV().encode("key_location_country", city.iso)
            } catch (e: Exception) {
                e.toString()
            }
            city.country.toString()
        }
        // The city may still be null here. A null result comes only from an error or missing data.
        Pair(city, reportFlag)
    } else {
        apiResult.error.toString()
        null
    }
}
