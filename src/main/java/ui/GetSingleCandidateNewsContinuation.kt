/*
 * Keeps result and label for ElectionViewModel.getSingleCandidateNews between suspensions;
 * invokeSuspend records the resumed value in result, sets the sign bit of label, then re-enters
 * getSingleCandidateNews with this object.
 */
package ui

import com.telrenia.android.localnews.ui.election.ElectionViewModel
import gp.ContinuationImpl
import gp.DebugMetadata

/** Suspension state of [ElectionViewModel.getSingleCandidateNews]. */
@DebugMetadata(
    c = "com.telrenia.android.localnews.ui.election.ElectionViewModel",
    f = "ElectionViewModel.kt",
    l = [573],
    m = "getSingleCandidateNews",
)
class GetSingleCandidateNewsContinuation(
    val viewModel: ElectionViewModel,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(data: Any): Any? {
        result = data
        label = label or Integer.MIN_VALUE
        return viewModel.getSingleCandidateNews(this)
    }
}
