package app.splash

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import app.location.CityLocator
import app.util2.Analytics as AnalyticsReporter
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity

/**
 * The result of a screen NewGuideLocationActivity starts for a result (kind 0). GUESS: the tree
 * holds no body; like the city screens' results of the same contract (ResultDispatcher kind 2,
 * app.event.ActivityResultHandler), the result itself is not read: with the coarse location
 * permission granted now, the city is located and the location animation plays, as after the
 * permission request (ResultDispatcher kind 0).
 */
class ActivityResultHandler(val target: Any, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val activity = target as NewGuideLocationActivity
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    CityLocator.locateAndNotify(activity)
                    AnalyticsReporter.reportLocationUpEvent()
                    activity.playLocationAnimation()
                }
            }
        }
    }
}
