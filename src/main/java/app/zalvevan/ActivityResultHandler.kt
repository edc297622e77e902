/*
 * Routes activity results to one of several screens, where kind decides how both the target and
 * the result are cast. Kind 0 expects a City and a ZalveVanSelectCityActivity, kind 1 an
 * ActivityResult and a NewsCommentActivity, and kind 2 a CameraPermissionDialog. Kind 3 expects a
 * CitySearchActivity, and any other kind a LocationActivity. A target or result of the wrong type
 * throws ClassCastException at the cast. Kind 3 and the default run the same coarse-location flow:
 * they open a guide screen, start locating, or send a -1 location event.
 */
package app.zalvevan

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.util2.AnalyticsReporter
import app.ui.binding.CommentInputBinding
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.dialog.CameraPermissionDialog
import com.telrenia.android.localnews.ui.maps.ZalveVanSelectCityActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.settings.LocationActivity
import com.telrenia.android.localnews.ui.settings.guide.location.LocationPermissionGuideActivity
import app.dispatch.DeferredTaskRunnable
import app.location.CityLocator
import app.platform.DispatchRunnable
import app.json.JsonUtils

// Shared activity-result callback; `kind` selects which screen's handling runs.
class ActivityResultHandler(val target: Any?, val kind: Int) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // A null result does nothing, and the screen stays open; only a non-null City is
                // returned to the caller.
                val city = result as City?
                if (city != null) {
                    val zalveVanSelectCityActivity = target as ZalveVanSelectCityActivity
                    val intent = Intent()
                    // The cache is cleared before serialization, so its contents are not carried
                    // in the JSON extra.
                    city.displayCache = null
                    intent.putExtra("ex_key_result_city", JsonUtils.toJson(city))
                    // -1 is Activity.RESULT_OK, so the caller gets the serialized city under
                    // ex_key_result_city.
                    zalveVanSelectCityActivity.setResult(-1, intent)
                    zalveVanSelectCityActivity.finish()
                }
            }
            1 -> {
                val activityResult = result as ActivityResult
                val newsCommentActivity = target as NewsCommentActivity
                if (activityResult.resultCode == -1) {
                    // loginType is null when the result has no data Intent, and -1 when the extra
                    // is absent.
                    val loginType = activityResult.data?.getIntExtra("result_key_login_type", -1)
                    // Only types 1, 2 and 3 dismiss the dialog and post the follow-up. Any other
                    // value under RESULT_OK, including null or -1, does nothing and leaves the
                    // loading dialog showing.
                    when (loginType) {
                        1, 2, 3 -> {
                            newsCommentActivity.loadingDialog?.dismissAllowingStateLoss()
                            newsCommentActivity.runOnUiThread(DispatchRunnable(newsCommentActivity, 12))
                        }
                    }
                } else {
                    // Every non-OK result dismisses the dialog and schedules a deferred task on
                    // the input view 500 ms later.
                    newsCommentActivity.loadingDialog?.dismissAllowingStateLoss()
                    (newsCommentActivity.getBinding() as CommentInputBinding).input.postDelayed(DeferredTaskRunnable(newsCommentActivity, 10), 500L)
                }
            }
            2 -> {
                (target as CameraPermissionDialog).dismissAllowingStateLoss()
            }
            3 -> {
                val citySearchActivity = target as CitySearchActivity
                // checkSelfPermission returns 0 when granted. If the permission is not granted and
                // no rationale is due, the guide screen opens instead. A null settingsLauncher
                // silently skips the launch.
                if (ContextCompat.checkSelfPermission(citySearchActivity, "android.permission.ACCESS_COARSE_LOCATION") != 0 &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(citySearchActivity, "android.permission.ACCESS_COARSE_LOCATION")
                ) {
                    val intent2 = Intent(citySearchActivity.applicationContext, LocationPermissionGuideActivity::class.java)
                    intent2.putExtra("from", "CityChoose")
                    citySearchActivity.settingsLauncher?.launch(intent2)
                } else {
                    val applicationContext = citySearchActivity.applicationContext
                    // This check uses the application context. When granted, it reports the
                    // analytics event before starting location, in that order.
                    if (ContextCompat.checkSelfPermission(applicationContext, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        AnalyticsReporter.reportEventWithParams("Location_Permission_Opened", "location", "CityChoose")
                        CityLocator.checkPermissionAndLocate(citySearchActivity)
                        CityLocator.locateAndNotify(citySearchActivity)
                    } else {
                        // The permission is denied but a rationale is due, so failure is reported
                        // with -1 and an empty string.
                        CityLocator.sendLocationEvent(-1, "")
                    }
                }
            }
            else -> {
                // Same flow as kind 3, but the target is a LocationActivity; the guide extra is
                // still CityChoose.
                val locationActivity = target as LocationActivity
                if (ContextCompat.checkSelfPermission(locationActivity, "android.permission.ACCESS_COARSE_LOCATION") != 0 &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(locationActivity, "android.permission.ACCESS_COARSE_LOCATION")
                ) {
                    val intent3 = Intent(locationActivity.applicationContext, LocationPermissionGuideActivity::class.java)
                    intent3.putExtra("from", "CityChoose")
                    locationActivity.settingsLauncher?.launch(intent3)
                } else {
                    val applicationContext2 = locationActivity.applicationContext
                    if (ContextCompat.checkSelfPermission(applicationContext2, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        AnalyticsReporter.reportEventWithParams("Location_Permission_Opened", "location", "CityChoose")
                        CityLocator.checkPermissionAndLocate(locationActivity)
                        CityLocator.locateAndNotify(locationActivity)
                    } else {
                        CityLocator.sendLocationEvent(-1, "")
                    }
                }
            }
        }
    }
}
