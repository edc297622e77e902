/*
 * Handles picking an entry in the history activity list. The index selects from activityList and
 * must be in range; the header is then refreshed, and the history list is loaded in a new
 * lifecycle coroutine.
 */
package app.ranking

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.ui.task.reading.HistoryTaskRankingListActivity
import kotlinx.coroutines.launch

internal class HistoryItemSelectHandler(
    private val activity: HistoryTaskRankingListActivity,
) : Function2<Int, String, Unit> {
    override fun invoke(index: Int, str: String) {
        val activity = this.activity
        activity.selectedActivity = activity.activityList[index]
        this.activity.updateActivityHeader()
        this.activity.lifecycleScope.launch {
            ShowHistoryListCoroutine(activity).run()
        }
    }
}
