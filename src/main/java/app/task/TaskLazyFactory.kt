package app.task

import android.view.View
import app.common.NetworkRetryListener
import app.localnews.widget.NoNetworkView
import app.newsfeed.holder.AdHolder
import app.ui.binding.RateDialogBinding
import com.telrenia.android.localnews.ui.dialog.CommentListBottomDialog
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import com.telrenia.android.localnews.ui.news.media.MediaVideoFragment
import com.telrenia.android.localnews.ui.post.SelectSubjectActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.task.TaskActivity
import java.util.ArrayList

/**
 * Each caseIndex casts target to a different type, so a mismatched pairing throws
 * ClassCastException on invoke. Any index outside 0..9 takes the CitySearchActivity branch.
 * Left out (the 14:04 decision): kind 1 (WeatherAlertDetailActivity.AlertCallback) and kind 7 (a
 * CandidateHolder inflated into ElectionCandidateMoreActivity's binding.container): nothing in the
 * tree builds those kinds (only 0, 2 and 9 are built), and both members exist nowhere in this
 * version's screens.
 */
class TaskLazyFactory(private val target: Any?, private val caseIndex: Int) : () -> Any? {

    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val taskActivity = target as TaskActivity
            NoNetworkView(taskActivity).apply {
                val activity = this@apply
                activity.attachTo(taskActivity.binding.root)
                setRetryListener(
                    NetworkRetryListener(
                        1,
                        activity,
                        taskActivity
                    )
                )
            }
        }

        // Case 2 returns target unchanged.
        2 -> target
        3 -> {
            val safetyReportActivity = target as SafetyReportActivity
            // Yields "" when the intent or the extra is missing.
            safetyReportActivity.intent?.getStringExtra("KEY_FROM_EVENT") ?: ""
        }

        4 -> {
            // Defaults to 0 when the fragment has no arguments. getInt also returns 0 for a
            // missing key.
            var i = 0
            val arguments = (target as MediaVideoFragment).arguments
            if (arguments != null) {
                i = arguments.getInt("ex_media_type")
            }
            i
        }

        5 -> {
            val commentListBottomDialog = target as CommentListBottomDialog
            commentListBottomDialog.arguments?.getBoolean("soft", false) ?: false
        }

        6 -> {
            val list = ArrayList<View>()
            val rateDialogFragment = target as RateDialogFragment
            // Returns an empty list when the binding is null. Otherwise it returns the five stars
            // in order, 1 to 5.
            val binding = rateDialogFragment.binding as RateDialogBinding?
            if (binding != null) {
                list.add(binding.star1)
                list.add(binding.star2)
                list.add(binding.star3)
                list.add(binding.star4)
                list.add(binding.star5)
            }
            list
        }

        8 -> {
            (target as SelectSubjectActivity).SubjectAdapter(true)
        }

        9 -> {
            val adHolder = target as AdHolder
            // The ad is destroyed before the reference is cleared. Once ad is null, this code can
            // no longer reach the old ad.
            adHolder.ad?.destroy()
            adHolder.adLoaded = false
            adHolder.ad = null
            Unit
        }

        else -> {
            val citySearchActivity = target as CitySearchActivity
            var showEmpty = citySearchActivity.searchAdapter.itemCount <= 0
            val keyword = citySearchActivity.searchAdapter.keyword
            // the empty hint only shows when a non-empty search has no results
            showEmpty = showEmpty && !(keyword == null || keyword.isEmpty())
            // The two views always take opposite states, so exactly one of the empty hint and the
            // city list is visible.
            citySearchActivity.binding.tvEmptyView.visibility = if (showEmpty) View.VISIBLE else View.GONE
            citySearchActivity.binding.rvCityList.visibility = if (showEmpty) View.GONE else View.VISIBLE
            Unit
        }
    }
}
