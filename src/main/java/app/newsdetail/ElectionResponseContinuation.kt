/*
 * Turns a head-to-head response into an election candidate paragraph model and writes it into the
 * shared reference, where the caller reads it.
 */
package app.newsdetail

import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.network.rsp.CandidateH2hResp
import kotlin.jvm.internal.Ref

internal fun CandidateH2hResp.toElectionCandidate(
    modelRef: Ref.ObjectRef<ParagraphModel.ElectionCandidateH2hModel>
) {
    val items = this.list
    // A null list leaves modelRef untouched, and a null title becomes an empty string.
    items?.let {
        val candidateModel = ParagraphModel.ElectionCandidateH2hModel(
            this.title.orEmpty(),
            it
        )
        modelRef.element = candidateModel
    }
}
