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
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import com.tencent.mmkv.MMKV
import app.ui.binding.WeatherScreenBinding

/**
 * One callback serves four screens. kind decides how obj and target are cast, so a mismatched pair
 * throws ClassCastException.
 */
class ResultDispatcher(val target: Any, val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(obj: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 receives a permission result. A null obj throws here.
                val granted = obj as Boolean
                val activity = target as NewGuideLocationActivity
                // Denied with no rationale to show is treated as a final denial and is not checked
                // again.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                ) {
                    activity.onLocationPermissionDenied()
                } else {
                    val ctx = activity.applicationContext
                    // Rechecked on the application context. A denial that still allows a rationale
                    // also ends in onLocationPermissionDenied.
                    if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        try {
                            // Saving the flag is best effort. A storage failure must not block
                            // locating.
                            MMKV.defaultMMKV().r("location_permisson_key", true)
                        } catch (e: Exception) {
                            e.toString()
                        }
                        // Locating starts before the event is reported and the animation plays.
                        CityLocator.locateAndNotify(activity)
                        AnalyticsReporter.reportLocationUpEvent()
                        activity.playLocationAnimation()
                    } else {
                        activity.onLocationPermissionDenied()
                    }
                }
            }
            1 -> {
                // Null means no city came back, and the screen is left as it was.
                val city = obj as City?
                val activity = target as WeatherDetailActivity
                if (city != null) {
                    // Update weather screen with the selected city
                    activity.cityId = city.serviceCityId
                    activity.cityNameAscii = city.cityNameAscii
                    activity.lat = city.lat
                    activity.lng = city.lng
                    (activity.binding as WeatherScreenBinding).tvCityName.text = city.cityName
                    // cityId was just set from serviceCityId. If that is null, !! throws.
                    activity.viewModel.requestWeather(activity.cityId!!, activity.cityNameAscii, activity.lat, activity.lng)
                    activity.updateCityUi(city)
                    val seed = News().apply { type = "weather" }
                    val viewModel = activity.viewModel
                    viewModel.newsCursor = ""
                    viewModel.loadNews(activity.cityId ?: "")
                }
            }
            2 -> {
                val result = obj as ActivityResult
                val activity = target as CitySearchActivity
                // The ActivityResult content is not read. Only the current permission state
                // decides.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    AnalyticsReporter.reportEventWithParams("Location_Permission_Opened", "location", "CityChoose")
                    CityLocator.checkPermissionAndLocate(activity)
                }
                // Runs whether or not permission is granted, so it can follow
                // checkPermissionAndLocate.
                CityLocator.locateAndNotify(activity)
            }
            else -> {
                // Every kind other than 0, 1 or 2 lands here.
                val city = obj as City?
                val fragment = target as LocationSettingFragment
                if (city != null) {
                    // The key is serviceCityId_displayName, e.g. id 12 and "Springfield" give
                    // "12_Springfield".
                    AnalyticsReporter.recordInterAct("${city.serviceCityId}_${city.displayName}")
                    AnalyticsReporter.recordFollowAct("${city.serviceCityId}_${city.displayName}")
                    AnalyticsReporter.reportLocalComplete()
                    // Reports go out before the city is followed and the fragment is notified.
                    FollowCityRepository.followCity(city)
                    fragment.onCitySelected()
                }
            }
        }
    }
}
