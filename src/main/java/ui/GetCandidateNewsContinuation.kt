/*
 * Holds the suspension state of ElectionViewModel.getCandidateNews, which keeps nothing beyond
 * result and label, and on resume calls that function again with this object as its continuation.
 */
package ui

import com.telrenia.android.localnews.ui.election.ElectionViewModel
import gp.ContinuationImpl
import gp.DebugMetadata

/** Suspension state of [ElectionViewModel.getCandidateNews]. */
@DebugMetadata(
    c = "com.telrenia.android.localnews.ui.election.ElectionViewModel",
    f = "ElectionViewModel.kt",
    l = [569],
    m = "getCandidateNews",
)
class GetCandidateNewsContinuation(
    val viewModel: ElectionViewModel,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(data: Any): Any? {
        result = data
        label = label or Integer.MIN_VALUE
        return viewModel.getCandidateNews(this)
    }
}
