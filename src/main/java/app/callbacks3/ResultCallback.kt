/*
 * Handles activity results for two screens, chosen by kind. Kind 0 refreshes the card feed using
 * the news id that the finished screen sent back. Every other kind starts a location lookup once
 * the user returns.
 */
package app.callbacks3

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.location.CityLocator
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment
import androidx.core.content.ContextCompat

class ResultCallback(val fragment: BaseBindingFragment<*>, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result
        when (kind) {
            0 -> {
                val fragment = this@ResultCallback.fragment as CardNewsFragment
                val intent = activityResult.data
                // A missing result intent and a missing extra both yield -1, so updateNewsList
                // receives -1 in either case.
                val newsId = if (intent != null) intent.getLongExtra("intent_key_news_id", -1L) else -1L
                fragment.updateNewsList(newsId)
                return
            }
            else -> {
                // Built for CitySearchFragment, which stays out of the build (another version's
                // screen that nothing creates); the branch uses only Fragment members, so the
                // fragment is not cast to it.
                val fragment = this@ResultCallback.fragment
                val ctx = fragment.requireContext()
                // The event is logged and the permission-checked locate runs only when coarse
                // location is granted, and the locate also requires that the fragment still has an
                // activity.
                if (ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    AnalyticsReporter.reportEventWithParams("Location_Permission_Opened", "location", "CityChoose")
                    val activity = fragment.activity
                    if (activity != null) {
                        CityLocator.Companion.checkPermissionAndLocate(activity)
                    }
                }
                // This call runs whether or not the permission was granted. requireActivity throws
                // if the fragment is no longer attached.
                CityLocator.Companion.locateAndNotify(fragment.requireActivity())
                return
            }
        }
    }
}
