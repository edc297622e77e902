package app.callbacks2

import androidx.fragment.app.FragmentActivity
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.ui.election.ElectionCandidateActivity
import kotlinx.coroutines.CoroutineScope

class CandidateClickCoroutine(
    private val holder: ElectionCandidateViewHolder,
    private val candidate: ElectionCandidate,
) : suspend CoroutineScope.() -> Unit {
    /**
     * Only clicks from the summary screen are reported, with the candidate's name. Every source
     * then opens the candidate screen. A context that is not a FragmentActivity makes the cast
     * throw.
     */
    override suspend fun invoke(p1: CoroutineScope) {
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
