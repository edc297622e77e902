/*
 * Toggles whether the user follows an election candidate and propagates the result. run picks an
 * unfollow or follow request from the current isFollow value, reports an analytics click only for
 * the summary source, and passes the request flow to the collecting helper with a callback that
 * runs FollowUpdateJob. That job flips the local flag, saves it to the candidate cache and posts a
 * follow-update event when an event view model exists. It then rebinds the view holder on the main
 * dispatcher.
 */
package app.callbacks2

import app.api.ImmersiveReadRepository
import app.util2.AnalyticsReporter
import app.callbacks2.RepliesListModel as ViewActionHandler
import app.callbacks2.ViewEventHandler as DispatchFunction
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow
import com.telrenia.android.localnews.core.eventbus.CandidateFollowUpdateEvent
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.ui.election.ElectionViewModel
import app.network.collectFlow as blueConsumeOrder
import app.network.requestFlow as createFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

class ElectionCandidateFollowJob(
    private val candidate: ElectionCandidate,
    private val holder: ElectionCandidateViewHolder
) {
    suspend fun run() {
        // An isFollow of 1 means the candidate is currently followed, so an unfollow request is
        // built; any other value leads to a follow request.
        val local: Flow<BaseResponse<Any>> = if (candidate.isFollow == 1) {
            if (holder.source == CandidateSource.FromSummary) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Election_UnFollow_Who_Click",
                    "from", "Candidates",
                    "who", candidate.name
                )
            }
            createFlow(ImmersiveReadRepository, DispatchFunction(candidate, 0))
        } else {
            if (holder.source == CandidateSource.FromSummary) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Election_Follow_Who_Click",
                    "from", "Candidates",
                    "who", candidate.name
                )
            }
            createFlow(ImmersiveReadRepository, ViewActionHandler(candidate, 0))
        }

        blueConsumeOrder(ImmersiveReadRepository, local, null, { FollowUpdateJob(holder, candidate).run() })
    }

    class FollowUpdateJob(
        private val holder: ElectionCandidateViewHolder,
        private val candidate: ElectionCandidate
    ) {
        suspend fun run() {
            // Flips 1 to 0 and any other value to 1, before saving and posting, so the cache and
            // the event both see the new state.
            candidate.isFollow = if (candidate.isFollow == 1) 0 else 1
            ElectionViewModel.CandidateCache.saveFollowState(candidate)

            val eventBus = CandidateFollowUpdateEvent(candidate.id, holder.source)
            // When no event view model is available, the event is skipped, but the cache write and
            // rebinding still happen.
            val eventViewModel = EventViewModelProvider.getEventViewModel() as EventViewModel?
            if (eventViewModel != null) {
                eventViewModel.post(false, CandidateFollowUpdateEvent::class.java.name, eventBus)
            }
            withContext(Dispatchers.Main) {
                FollowEventRefreshJob(holder, candidate).run()
            }
        }

        class FollowEventRefreshJob(
            private val holder: ElectionCandidateViewHolder,
            private val candidate: ElectionCandidate
        ) {
            suspend fun run() {
                holder.bindFollowState(candidate)
            }
        }
    }
}
