/*
 * Reapplies a candidate's follow state to the view holder's follow button.
 */
package app.callbacks2

import com.telrenia.android.localnews.model.election.ElectionCandidate

internal class CandidateFollowUiCoroutine(
    private val viewHolder: ElectionCandidateDetailViewHolder,
    private val candidate: ElectionCandidate,
) {

    suspend fun invoke() = viewHolder.bindFollowState(candidate)
}
