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
import app.task.TaskRewardCheckCoroutine
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.task.TaskActivity
import kotlinx.coroutines.launch
import java.util.Objects

// Shared result callback; kind selects the screen it serves
class ActivityResultDispatcher(private val target: Any, private val kind: Int) :
    ActivityResultCallback<Any?> {

    /**
     * Each branch casts output and target to the types its kind expects. A kind paired with the
     * wrong owner throws ClassCastException.
     */
    override fun onActivityResult(output: Any?) {
        val owner = target
        when (kind) {
            // Kind 0 removes rows only for an OK result that is flagged result_key_is_empty and
            // carries a news id. The value -1 is the missing-id default and is ignored.
            0 -> {
                val result = output as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null && data.getBooleanExtra(
                            "result_key_is_empty",
                            false
                        )
                    ) {
                        val newsId =
                            data.getLongExtra("result_key_news_id", -1L)
                        if (newsId != -1L) {
                            val commentNoticeFragment = owner as CommentNoticeFragment
                            val recyclerAdapter = commentNoticeFragment.adapter
                            if (recyclerAdapter != null) {
                                // The copy keeps removeIf from mutating the list the adapter
                                // currently holds.
                                val newList = recyclerAdapter.items.toMutableList()
                                // Dividers are trimmed and the list is resubmitted only when a row
                                // was actually removed. An unmatched id leaves the adapter and the
                                // empty state untouched.
                                if (newList.removeIf(PredicateWrapper(0, NewsTaskFunction(newsId, 0)))) {
                                    CommentNoticeFragment.trimDividers(newList)
                                    recyclerAdapter.submitList(newList)
                                    commentNoticeFragment.updateEmptyState()
                                }
                            }
                        }
                    }
                }
            }

            1 -> {
                val result = output as ActivityResult
                // Kind 1 ignores the result itself. The reward check runs only if the desk widget
                // is enabled at this point.
                if (NewsMelteVanHelper.isWidgetEnabled()) {
                    val taskActivity = owner as TaskActivity
                    taskActivity.lifecycleScope.launch(
                        block = TaskRewardCheckCoroutine(taskActivity, null)
                    )
                    Objects.toString(PermissionType.DESK_WIDGET)
                }
            }

            2 -> {
                // In kind 2, a null city changes nothing.
                val city = output as City?
                if (city != null) {
                    // The city is assigned before loadReports, so the reports load for the new
                    // city.
                    val safetyReportActivity = owner as SafetyReportActivity
                    safetyReportActivity.city = city
                    safetyReportActivity.binding.locationRow.cityText.text =
                        city.displayCityName
                    safetyReportActivity.loadReports()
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
                    CityLocator.requestLocationUpdate(locationGuideActivity)
                    locationGuideActivity.requestLocation(
                        ActionDispatcher(locationGuideActivity, 28),
                        ActionClickHandler(locationGuideActivity, 11)
                    )
                }
            }
        }
    }
}
