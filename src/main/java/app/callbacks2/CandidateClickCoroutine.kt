package app.callbacks2

import androidx.fragment.app.FragmentActivity
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.ui.election.ElectionCandidateActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine block a candidate click launches (a class implementing a suspend function type
 * cannot be written in Kotlin, so the block is built by this function under the same name; the
 * compiler's completion argument some callers pass is not used).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun CandidateClickCoroutine(
    holder: ElectionCandidateViewHolder,
    candidate: ElectionCandidate,
    completion: Any? = null,
): suspend CoroutineScope.() -> Unit = {
    /**
     * Only clicks from the summary screen are reported, with the candidate's name. Every source
     * then opens the candidate screen. A context that is not a FragmentActivity makes the cast
     * throw.
     */
    run {
        when (holder.from) {
            ElectionCandidateFrom.FromSummary ->
                AnalyticsReporter.reportEventWithVarArgs(
                    "Election_Candidates_Who_Click",
                    "from",
                    "Candidates",
                    "who",
                    candidate.name,
                )

            else -> {}
        }

        val context = holder.binding.itemLayout.context
        ElectionCandidateActivity.Launcher.start(context as FragmentActivity, candidate.id)
    }
}
