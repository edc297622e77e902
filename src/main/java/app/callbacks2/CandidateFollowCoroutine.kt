/*
 * Sends a follow or unfollow request for a candidate and reports the matching analytics event
 * first. The flow comes from ImmersiveReadRepository. It is collected by collectFlow with
 * CandidateFollowToggleCoroutine as the handler, and that handler flips the local state and
 * refreshes the view. The candidate's follow flag is therefore left untouched until that handler
 * runs.
 */
package app.callbacks2

import app.api.ImmersiveReadRepository
import app.network.collectFlow
import app.network.requestFlow
import app.util2.AnalyticsReporter
import app.callbacks2.RepliesListModel as FollowCandidateAction
import app.callbacks2.ViewEventHandler as UnfollowCandidateAction
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow
import com.telrenia.android.localnews.model.election.ElectionCandidate

/**
 * Follows or unfollows a candidate from the details screen, depending on its current state.
 * The request functions are the merged classes' kind 0 for a candidate: ViewEventHandler (unfollow,
 * people_id) and RepliesListModel (follow, people_id).
 */
internal class CandidateFollowCoroutine(
    private val viewHolder: ElectionCandidateDetailViewHolder,
    private val candidate: ElectionCandidate,
) {

    suspend fun invoke() {
        // Only a value of exactly 1 counts as followed, so any other value sends a follow request.
        val flow: Flow<BaseResponse<Any>> = if (candidate.isFollow == 1) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Election_UnFollow_Who_Click",
                "from",
                "CandidatesDetails",
                "who",
                candidate.name
            )
            ImmersiveReadRepository.requestFlow(UnfollowCandidateAction(candidate, 0))
        } else {
            AnalyticsReporter.reportEventWithVarArgs(
                "Election_Follow_Who_Click",
                "from",
                "CandidatesDetails",
                "who",
                candidate.name
            )
            ImmersiveReadRepository.requestFlow(FollowCandidateAction(candidate, 0))
        }
        // Collection takes place in this suspend call, so invoke() does not return until
        // collectFlow finishes.
        collectFlow(
            ImmersiveReadRepository,
            flow,
            null,
            CandidateFollowToggleCoroutine(viewHolder, candidate)
        )
    }
}
