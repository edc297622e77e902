/*
 * Runs after a follow request: it flips the candidate's flag, saves it to the candidate cache and
 * posts a CandidateFollowUpdateEvent so that observers can update. It then redraws this holder's
 * button on the main thread.
 */
package app.callbacks2

import com.telrenia.android.localnews.core.eventbus.CandidateFollowUpdateEvent
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.ui.election.ElectionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import viewmodel.events.EventViewModelProvider

internal class CandidateFollowToggleCoroutine(
    private val viewHolder: ElectionCandidateDetailViewHolder,
    private val candidate: ElectionCandidate
) : suspend (Any?) -> Unit {

    override suspend fun invoke(result: Any?) {
        // Flipping works as 1 → 0, while 0 or any other value → 1.
        candidate.isFollow = (if (candidate.isFollow == 1) 0 else 1)
        ElectionViewModel.CandidateCache.saveFollowState(candidate)
        val event = CandidateFollowUpdateEvent(candidate.id, CandidateSource.FromSingleDetail)
        EventViewModelProvider.getEventViewModel()
            ?.post(false, CandidateFollowUpdateEvent::class.java.name, event)
        // View changes must run on the main thread, and the request result may arrive on another
        // one.
        withContext(Dispatchers.Main) {
            CandidateFollowUiCoroutine(viewHolder, candidate).invoke()
        }
    }
}
