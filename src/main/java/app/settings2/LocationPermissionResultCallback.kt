/*
 * Handles the return from the location permission screen in location settings. If coarse location
 * is not granted, it does nothing. Otherwise it logs the grant, calls both locator paths while the
 * fragment has an activity, and then locates with a LocationChooseCallback that offers the cities
 * found.
 */
package app.settings2

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import app.location.CityLocator
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment

class LocationPermissionResultCallback(
    private val fragment: LocationSettingFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (ContextCompat.checkSelfPermission(
                NewsApplication.instance,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        AnalyticsReporter.reportEventWithParams(
            "Location_Permission_Opened",
            "location",
            "CityChoose"
        )
        fragment.activity?.let {
            CityLocator.locateAndNotify(it)
            CityLocator.checkPermissionAndLocate(it)
        }
        // Unlike the activity?.let guard above, requireActivity throws if the fragment is no
        // longer attached.
        CityLocator.locate(fragment.requireActivity(), LocationChooseCallback(fragment))
    }
}
