/*
 * Reloads the selected activity's data without refreshing the activity list.
 */
package app.ranking

import com.telrenia.android.localnews.ui.task.reading.HistoryTaskRankingListActivity

class ShowHistoryListCoroutine(private val activity: HistoryTaskRankingListActivity) {
    suspend fun run() {
        activity.loadActivityData()
    }
}
