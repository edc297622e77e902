/*
 * Routes activity results for three hosts, chosen by index, back into the owning screen: 0 belongs
 * to MainActivity, 1 to PostActivity, and any other value to LocationActivity. Each branch casts
 * owner to its host, so pairing an index with the wrong activity throws ClassCastException.
 */
package app.event

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.dialog.LocationGuideDialog
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.settings.LocationActivity
import app.callbacks.ActivityAction
import app.location.CityLocator
import app.news.view.BaseDialogActivity
import app.ui.binding.ActivityPostBinding
import app.util2.AnalyticsReporter as EventTracker

class ActivityResultHandler(val owner: BaseDialogActivity<*>, val index: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (index) {
            0 -> {
                // Only the type is checked; the result's contents are never read, and null passes
                // the cast.
                result as ActivityResult?
                val mainActivity = owner as MainActivity
                // The guide dialog appears only while the local fragment is the current tab;
                // otherwise the result is dropped.
                if (MainActivity.currentTag == MainLocalFragment::class.java.name) {
                    LocationGuideDialog().apply {
                        onFinished = ActivityAction(mainActivity, 3)
                    }.showDialog(mainActivity.supportFragmentManager)
                }
            }
            1 -> {
                val city = result as City?
                if (city != null) {
                    val postActivity = owner as PostActivity
                    postActivity.city = city
                    val binding = postActivity.binding as ActivityPostBinding
                    binding.tvCity.text = postActivity.city.cityName
                }
            }
            else -> {
                result as ActivityResult?
                val locationActivity = owner as LocationActivity
                // A check result of 0 is PackageManager.PERMISSION_GRANTED, so logging and
                // locateAndNotify run only with coarse location granted, while
                // checkPermissionAndLocate runs either way.
                if (ContextCompat.checkSelfPermission(locationActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    EventTracker.logEvent("Location_Permission_Opened", "location", "CityChoose")
                    CityLocator.locateAndNotify(locationActivity)
                }
                CityLocator.checkPermissionAndLocate(locationActivity)
            }
        }
    }
}
