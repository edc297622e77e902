package app.notice

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.callbacks2.ActionDispatcher
import app.dialog.ActionClickHandler
import app.location.CityLocator
import app.task.PermissionType
import app.task.checkRewardTask
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.task.TaskActivity
import kotlinx.coroutines.launch
import java.util.Objects

// Shared result callback; kind selects the screen it serves.
// Left out (14:04 decision): kinds 0 (CommentNoticeFragment's emptied notice rows) and 2
// (SafetyReportActivity's picked city), which nothing in the tree constructs (only kinds 1 and 4
// are built) and whose bodies reach members that exist nowhere here (PredicateWrapper,
// CommentNoticeFragment.trimDividers and its adapter's submitList; SafetyReportActivity's
// binding.locationRow). They now fall to the else branch's cast.
class ActivityResultDispatcher(private val target: Any, private val kind: Int) :
    ActivityResultCallback<Any?> {

    /**
     * Each branch casts output and target to the types its kind expects. A kind paired with the
     * wrong owner throws ClassCastException.
     */
    override fun onActivityResult(output: Any?) {
        val owner = target
        when (kind) {
            1 -> {
                val result = output as ActivityResult
                // Kind 1 ignores the result itself. The reward check runs only if the desk widget
                // is enabled at this point.
                // isWidgetEnabled is the helper's isWidgetAdded; TaskRewardCheckCoroutine is the
                // compiler's name for the checkRewardTask it runs.
                if (NewsMelteVanHelper.isWidgetAdded()) {
                    val taskActivity = owner as TaskActivity
                    taskActivity.lifecycleScope.launch { checkRewardTask(taskActivity) }
                    Objects.toString(PermissionType.DESK_WIDGET)
                }
            }

            3 -> {
                // In kind 3, first is the submitting flag and second the picked URIs. An empty
                // selection leaves both the flag and the pictures as they were.
                val data = output as Pair<*, *>
                if (!(data.second as MutableCollection<*>).isEmpty()) {
                    val postActivity = owner as PostActivity
                    postActivity.isSubmitting = data.first as Boolean
                    val picAdapter = postActivity.picAdapter
                    val uriList = data.second as List<Uri>
                    // The list is replaced rather than appended to, so the adapter holds exactly
                    // the returned selection.
                    picAdapter.uris.clear()
                    picAdapter.uris.addAll(uriList)
                    picAdapter.notifyDataSetChanged()
                    postActivity.binding.mbLink.visibility = View.GONE
                }
            }

            else -> {
                // Other kinds never read the result code. The current coarse-location permission
                // state decides, and nothing happens without it.
                val result = output as ActivityResult
                val requiredPermissionName = Manifest.permission.ACCESS_COARSE_LOCATION
                if (ContextCompat.checkSelfPermission(
                        NewsApplication.application,
                        requiredPermissionName
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    AnalyticsReporter.reportEventWithParams(
                        "Location_Permission_Opened",
                        "location",
                        "First_CityChoose_Search"
                    )
                    // Locating, update requests and the location request all start only after the
                    // permission is confirmed.
                    val locationGuideActivity = owner as LocationGuideActivity
                    CityLocator.locateAndNotify(
                        locationGuideActivity
                    )
                    // requestLocationUpdate is checkPermissionAndLocate, which the other city
                    // screens' location results run after locateAndNotify.
                    CityLocator.checkPermissionAndLocate(locationGuideActivity)
                    locationGuideActivity.requestLocation(
                        ActionDispatcher(locationGuideActivity, 28),
                        ActionClickHandler(locationGuideActivity, 11)
                    )
                }
            }
        }
    }
}
