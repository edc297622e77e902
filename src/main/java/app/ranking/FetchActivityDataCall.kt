/*
 * Queries the rank list of the activity currently selected on the screen through safeApiCall on
 * ImmersiveReadRepository.
 */
package app.ranking

import app.api.ImmersiveReadRepository
import app.network.safeApiCall as impl
import com.telrenia.android.localnews.ui.task.reading.HistoryTaskRankingListActivity

class FetchActivityDataCall(private val activity: HistoryTaskRankingListActivity) {
    suspend fun run() = impl(ImmersiveReadRepository) {
        // With no activity selected, id 0 is sent.
        val activityId = activity.selectedActivity?.activityId ?: 0L
        queryActivityRankList(
            hashMapOf(
                "activity_id" to activityId
            )
        )
    }
}
