/*
 * Handles a candidate detail paired with a news page. It sets the single-candidate type, stores
 * the detail's info, then passes it to applySingleCandidate with the news page and the candidate
 * given at construction.
 */
package com.telrenia.android.localnews.ui.election

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.model.election.ElectionNewType
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.CandidateDetailResp
import kotlinx.coroutines.flow.FlowCollector

private class SingleCandidateCollector(
    private val viewModel: ElectionViewModel,
    private val candidate: ElectionCandidate?
) :
    FlowCollector<Pair<CandidateDetailResp?, PageResponse<News>?>> {
    override suspend fun emit(value: Pair<CandidateDetailResp?, PageResponse<News>?>) {
        viewModel.refreshCandidate(ElectionNewType.SINGLE_CANDIDATE.value)
        // This must be set before the call below, which reads it back. A null detail gives null
        // here.
        viewModel.candidateDetail = value.first?.info
        viewModel.applySingleCandidate(
            pageResp = value.second,
            candidateDetail = viewModel.candidateDetail,
            candidate = candidate
        )
    }
}
