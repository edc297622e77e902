/*
 * requestLocation picks the first enabled provider, network before GPS, and registers a listener
 * on the main looper; systemManager and listener hold that registration, which stop() removes. The
 * listener calls stop() on its first fix, so each registration answers once. It then geocodes on
 * Dispatchers.IO inside NewsCoroutines.scope and hands the result back on Dispatchers.Main.
 */
package app.geo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.os.Looper
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.model.City
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import android.location.LocationManager as SystemLocationManager

/**
 * One location request at a time: the device's next position, turned into a City by the
 * geocoder (built as GeocodeLocationTask builds it), goes to onCity; a failure to onError.
 * stop() drops a request that has not answered yet.
 */
class LocationManager {

    private var systemManager: SystemLocationManager? = null
    private var listener: LocationListener? = null

    @SuppressLint("MissingPermission")
    fun requestLocation(
        activity: Activity,
        background: Boolean,
        onCity: (City) -> Unit,
        onError: (String) -> Unit,
    ) {
        // An earlier request that has had no fix yet is removed first, so only the newest listener
        // stays registered.
        stop()
        val manager = activity.applicationContext.getSystemService(Context.LOCATION_SERVICE) as SystemLocationManager?
        val provider = manager?.let {
            // With the network provider off and GPS on, provider is GPS; with both off it is null
            // and the request fails at once.
            listOf(SystemLocationManager.NETWORK_PROVIDER, SystemLocationManager.GPS_PROVIDER)
                .firstOrNull { p -> it.isProviderEnabled(p) }
        }
        if (manager == null || provider == null) {
            onError("location unavailable")
            return
        }
        val context = activity.applicationContext
        val l = LocationListener { location ->
            stop()
            NewsCoroutines.scope.launch {
                val city = withContext(Dispatchers.IO) { toCity(context, location) }
                withContext(Dispatchers.Main) {
                    if (city != null) onCity(city) else onError("geocode failed")
                }
            }
        }
        // These are stored before registering, so the stop() in the catch below finds the listener
        // to remove.
        systemManager = manager
        listener = l
        try {
            // A zero interval and distance ask for the earliest fix; the listener unregisters
            // after the first one.
            manager.requestLocationUpdates(provider, 0L, 0f, l, Looper.getMainLooper())
        } catch (e: Exception) {
            stop()
            onError(e.message ?: "")
        }
    }

    fun stop() {
        // A null listener means nothing is pending, so repeated calls do nothing.
        val l = listener ?: return
        listener = null
        try {
            systemManager?.removeUpdates(l)
        } catch (e: Exception) {
            e.toString()
        }
    }

    private fun toCity(context: Context, location: Location): City? = try {
        val address = Geocoder(context, Locale.ENGLISH)
            .getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
        address?.let {
            // A null countryCode, locality or adminArea throws here, and the catch turns it into
            // null; an empty geocoder result also gives null. The listener reports either as
            // "geocode failed".
            City(
                it.countryCode!!, it.countryCode, location.latitude, location.longitude,
                it.locality!!, it.adminArea!!, it.locality, it.adminArea, "", it.postalCode ?: "", ""
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
