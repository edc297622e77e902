/*
 * Pairs the data of a candidate detail response and a news response into the pair type that
 * SingleCandidateCollector receives.
 */
package com.telrenia.android.localnews.ui.election

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.CandidateDetailResp

private class SingleCandidateZipper(
    private val candidateResponse: BaseResponse<CandidateDetailResp?>,
    private val newsResponse: BaseResponse<PageResponse<News>?>
) {

    fun zip(): Pair<CandidateDetailResp?, PageResponse<News>?> {
        // Either side may be null, and the other response fields are not carried over.
        return Pair(candidateResponse.data, newsResponse.data)
    }
}
