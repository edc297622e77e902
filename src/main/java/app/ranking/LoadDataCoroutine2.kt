/*
 * Loads the activity list only if none is held yet, then loads data for the selected activity.
 */
package app.ranking

import com.telrenia.android.localnews.ui.task.reading.HistoryTaskRankingListActivity

class LoadDataCoroutine2(private val activity: HistoryTaskRankingListActivity) {
    suspend fun run() {
        if (activity.activityList.isEmpty()) {
            activity.loadActivityList()
        }
        activity.loadActivityData()
    }
}
