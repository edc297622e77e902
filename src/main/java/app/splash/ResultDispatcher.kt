/*
 * Routes an activity result by kind: 0 takes the location permission answer for
 * NewGuideLocationActivity, 2 takes a return to CitySearchActivity, and every other kind takes a
 * picked City for LocationSettingFragment. Each branch casts obj and target to match its kind
 * before acting.
 */
package app.splash

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.follow.FollowCityRepository
import app.location.CityLocator
import app.util2.Analytics as AnalyticsReporter
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import com.tencent.mmkv.MMKV

/**
 * One callback serves four screens. kind decides how obj and target are cast, so a mismatched pair
 * throws ClassCastException.
 *
 * Left out (14:04 decision): kind 1, WeatherDetailActivity's picked city, which nothing in the tree
 * constructs (WeatherDetailActivity handles its city result inline) and whose body reaches members
 * that exist nowhere here (WeatherScreenBinding.tvCityName, updateCityUi, the view model's
 * newsCursor and loadNews). Kind 1 now falls to the else branch's cast.
 */
class ResultDispatcher(val target: Any, val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(obj: Any?) {
        when (kind) {
            0 -> {
                val granted = obj as Boolean
                val activity = target as NewGuideLocationActivity
                // Permission missing with no rationale due sends the activity straight to its
                // denial handler; otherwise the grant is checked again on the application context.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                ) {
                    activity.onLocationPermissionDenied()
                } else {
                    val ctx = activity.applicationContext
                    if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        try {
                            // Any exception from this MMKV call is caught, so locating, reporting
                            // and the animation still run.
                            MMKV.defaultMMKV().r("location_permisson_key", true)
                        } catch (e: Exception) {
                            e.toString()
                        }
                        // Locating comes before the analytics report and the activity's location
                        // animation.
                        CityLocator.locateAndNotify(activity)
                        AnalyticsReporter.reportLocationUpEvent()
                        activity.playLocationAnimation()
                    } else {
                        // Reached when a rationale is due but permission is still not granted.
                        activity.onLocationPermissionDenied()
                    }
                }
            }
            2 -> {
                val result = obj as ActivityResult
                val activity = target as CitySearchActivity
                // The opened event and checkPermissionAndLocate happen only if permission is held
                // after returning.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    AnalyticsReporter.reportEventWithParams("Location_Permission_Opened", "location", "CityChoose")
                    CityLocator.checkPermissionAndLocate(activity)
                }
                // Runs whether or not permission is held, so after a grant CityLocator is called
                // twice.
                CityLocator.locateAndNotify(activity)
            }
            else -> {
                val city = obj as City?
                val fragment = target as LocationSettingFragment
                // A null City skips all reporting and following.
                if (city != null) {
                    // Both records use serviceCityId_displayName, so id 12 and name Oslo give
                    // 12_Oslo.
                    AnalyticsReporter.recordInterAct("${city.serviceCityId}_${city.displayName}")
                    AnalyticsReporter.recordFollowAct("${city.serviceCityId}_${city.displayName}")
                    AnalyticsReporter.reportLocalComplete()
                    // The follow call returns before the fragment's onCitySelected is invoked.
                    FollowCityRepository.followCity(city)
                    fragment.onCitySelected()
                }
            }
        }
    }
}
