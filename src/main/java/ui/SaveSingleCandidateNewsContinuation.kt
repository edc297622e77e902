/*
 * Keeps the view model, list and iterator of ElectionViewModel.saveSingleCandidateNews alive
 * across its suspensions; on resume it stores the delivered value in result, sets the sign bit of
 * label, and calls saveSingleCandidateNews with null and itself.
 */
package ui

import com.telrenia.android.localnews.ui.election.ElectionViewModel
import gp.ContinuationImpl
import gp.DebugMetadata

/** Suspension state of [ElectionViewModel.saveSingleCandidateNews]. */
@DebugMetadata(
    c = "com.telrenia.android.localnews.ui.election.ElectionViewModel",
    f = "ElectionViewModel.kt",
    l = [548, 550],
    m = "saveSingleCandidateNews",
)
class SaveSingleCandidateNewsContinuation(
    val viewModel: ElectionViewModel,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var savedViewModel: ElectionViewModel? = null
    var newsList: List<*>? = null
    var iterator: Iterator<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(data: Any): Any? {
        result = data
        label = label or Integer.MIN_VALUE
        return viewModel.saveSingleCandidateNews(null, this)
    }
}
