/*
 * Carries the locals of ElectionViewModel candidateNews across its suspension points and, when
 * resumed, re-enters that function through ElectionViewModel with itself as the continuation.
 */
package ui

import com.telrenia.android.localnews.ui.election.ElectionViewModel
import kotlin.coroutines.Continuation
import gp.ContinuationImpl
import gp.DebugMetadata
import ads3.AdManager

/** Suspension state of [ElectionViewModel] candidateNews. */
@DebugMetadata(
    c = "com.telrenia.android.localnews.ui.election.ElectionViewModel",
    f = "ElectionViewModel.kt",
    l = [476, 488],
    m = "candidateNews",
)
class CandidateNewsContinuation(
    val viewModel: ElectionViewModel,
    completion: Continuation<in CandidateNewsContinuation>?,
) : ContinuationImpl(completion) {
    var savedViewModel: ElectionViewModel? = null
    /**
     * Nothing in this class reads these fields; they only keep values alive between suspensions.
     */
    var newsList: ArrayList<*>? = null
    var candidate: AdManager? = null
    var resultList: ArrayList<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(data: Any): Any? {
        result = data
        // Sets the sign bit and keeps the low bits, so a label of 1 becomes -2147483647.
        label = label or Integer.MIN_VALUE
        return ElectionViewModel.candidateNews(viewModel, null, this)
    }
}
