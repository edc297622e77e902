/*
 * Holds ElectionViewModel singleCandidateNews state between suspensions, including a news value
 * and an ElectionCandidate. Resuming stores the value in result and sets label's sign bit. It then
 * re-enters singleCandidateNews through ElectionViewModel, passing the view model, three nulls and
 * this continuation.
 */
package ui

import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.ui.election.ElectionViewModel
import gp.ContinuationImpl
import gp.DebugMetadata

/** Suspension state of [ElectionViewModel] singleCandidateNews. */
@DebugMetadata(
    c = "com.telrenia.android.localnews.ui.election.ElectionViewModel",
    f = "ElectionViewModel.kt",
    l = [503, 511],
    m = "singleCandidateNews",
)
class SingleCandidateNewsContinuation(
    val viewModel: ElectionViewModel,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var savedViewModel: ElectionViewModel? = null
    var news: Any? = null
    var candidate: ElectionCandidate? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(data: Any): Any? {
        result = data
        label = label or Integer.MIN_VALUE
        return ElectionViewModel.singleCandidateNews(viewModel, null, null, null, this)
    }
}
