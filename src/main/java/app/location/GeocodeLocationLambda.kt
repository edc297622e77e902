/*
 * Resolves a device Location to a City by reverse-geocoding it on the IO dispatcher, then asking
 * the server for its city, and finally choosing which city to hand on. The IO block fills two Ref
 * holders: a client-side fallback City and a server Pair of city and flag. The code after
 * withContext reads both to pick one of three outcomes: successCallback, a chooser dialog, or
 * failureCallback(-3).
 */
package app.location

import android.location.Geocoder
import android.location.Location
import app.api.ImmersiveReadRepository
import app.callbacks4.DispatchingAction
import app.network.safeApiCall as callOn
import app.share.ShareClickHandler
import app.share.SwitchLambda
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.req.CityLocationResponse
import com.telrenia.android.localnews.network.req.LocationReq
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.ui.dialog.LocationChooseDialog
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.tencent.mmkv.MMKV
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GeocodeLocationLambda(
    private val location: Location,
    private val failureCallback: SwitchLambda,
    private val successCallback: ShareClickHandler,
    private val activity: LocationGuideActivity,
) {
    suspend fun run() {
        // Ref holders let the IO block write values that the code after withContext reads;
        // fallback stays null unless geocoding yields country, region and city.
        val fallback = Ref.ObjectRef<City?>()
        val result = Ref.ObjectRef<Pair<City?, Int>?>()
        withContext(Dispatchers.IO) {
            var locationReq: LocationReq? = null

            try {
                // Asks for at most one address; any exception, including one from the non-null
                // assertions below, is printed and swallowed.
                val address = Geocoder(NewsApplication.instance, Locale.ENGLISH)
                    .getFromLocation(location.latitude, location.longitude, 1)

                if (!address.isNullOrEmpty()) {
                    val first = address[0]
                    if (first != null) {
                        val iso = first.countryCode
                        val region = first.adminArea
                        val city = first.locality
                        val town = first.subLocality
                        val postal = first.postalCode

                        val leadLat = location.latitude
                        val leadLon = location.longitude
                        // The request is built before the assertions, so if locality is null the
                        // request keeps the geocoded fields while the !! throws and fallback stays
                        // null.
                        locationReq = LocationReq(leadLat, leadLon, iso, region, city, town)
                        val countryCode = iso!!
                        val latitude = location.latitude
                        val longitude = location.longitude
                        val cityName = city!!
                        val provinceName = region!!
                        fallback.element = City(countryCode, countryCode, latitude, longitude, cityName, provinceName,
                            cityName, provinceName, "", postal ?: "", "")
                    }
                }
            } catch (exc: Exception) {
                exc.printStackTrace()
            }

            if (locationReq == null) {
                // Geocoding failed or found nothing, so the server gets only the coordinates with
                // empty names.
                locationReq = LocationReq(location.latitude, location.longitude, "", "", "", "")
            }

            val location = locationReq ?: return@withContext

            val cityResult = ImmersiveReadRepository.callOn { getCityByLocation(location) }
            val cityData = (cityResult.value as BaseResponse<*>?)?.data as CityLocationResponse?

            var cityInfo: City? = null
            var aiTag: Int
            // A failed call or missing data leaves cityInfo null and the flag 0; a null reportFlag
            // also counts as 0.
            if (cityResult.exception == null && cityData != null) {
                cityInfo = cityData.city
                aiTag = cityData.reportFlag ?: 0
            } else {
                aiTag = 0
            }

            if (cityInfo != null) {
                val countryIso = cityInfo.iso
                try {
                    MMKV.l().q("key_location_country", countryIso)
                } catch (err: Exception) {
                    // Failing to cache the country is not fatal.
                }
            }

            // Set even when cityInfo is null, so a null city reaches the branch below rather than
            // the -3 at once.
            result.element = Pair(cityInfo, aiTag)
        }

        val pairResult = result.element
        val serverCity = pairResult?.first
        val probeFlag = pairResult?.second
        if (pairResult == null) {
            failureCallback(-3)
        } else {
            // No server city: fall back to the geocoded one, reported as Client, else fail with
            // -3.
            if (serverCity == null) {
                val clientCity = fallback.element
                if (clientCity != null) {
                    AnalyticsReporter.reportEvent("Sum_Location_Number", "Style", "Client")

                    successCallback(clientCity)
                    return
                }
                failureCallback(-3)
            } else {
                // For example, reportFlag 1 plus a full geocoded address shows the chooser, while
                // reportFlag 0 or null sends the server city straight on.
                if (probeFlag != null && probeFlag == 1) {
                    val clientCity = fallback.element
                    if (clientCity != null) {
                        // Let the user choose between the client and the server city.
                        val dialog = LocationChooseDialog()
                        dialog.setCities(clientCity, serverCity)
                        // The picked city goes through DispatchingAction built from
                        // successCallback and 9; this path reports no analytics event.
                        dialog.onCitySelected = { DispatchingAction(successCallback, 9)(it) }
                        dialog.show(activity.supportFragmentManager, null as String?)
                        return
                    }
                    AnalyticsReporter.reportEvent("Sum_Location_Number", "Style", "Server")

                    successCallback(serverCity)
                    return
                }
                AnalyticsReporter.reportEvent("Sum_Location_Number", "Style", "Server")

                successCallback(serverCity)
            }
        }
    }
}
