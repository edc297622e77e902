/*
 * A clickable text span that reports an analytics event and opens the ranking list for the
 * banner's activity id. It finds the activity through the description view's context. If no
 * activity is found, or it is not a FragmentActivity, a tap does nothing.
 */
package adapter

import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.model.reading.ReadingActivityBean
import com.telrenia.android.localnews.ui.task.reading.CurrentTaskRankingListActivity
import app.ui.binding.EventBannerBinding
import extensions.getActivity

class RankingLinkSpan(private val binding: EventBannerBinding, private val activityBean: ReadingActivityBean) : ClickableSpan() {
    override fun onClick(widget: View) {
        binding.tvEventDescription.context.getActivity()?.let { activity ->
            if (activity is FragmentActivity) {
                AnalyticsReporter.reportEvent("EventBanner_Living_Click")

                CurrentTaskRankingListActivity.start(
                    activity,
                    activityBean.activityId
                )

            }
        }
    }
}
