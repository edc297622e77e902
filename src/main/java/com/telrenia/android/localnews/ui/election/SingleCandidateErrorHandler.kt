package com.telrenia.android.localnews.ui.election

import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.CandidateDetailResp
import kotlinx.coroutines.flow.FlowCollector

private class SingleCandidateErrorHandler(
    private val collector: FlowCollector<BaseResponse<CandidateDetailResp?>?>
) {

    suspend fun handle(throwable: Throwable) {
        // the message is read but not used
        throwable.message
        //  replace the error with an empty candidate detail response
        val data = CandidateDetailResp(null)
        // A failed detail request becomes a response built with null, so downstream receives one
        // value instead of the error.
        val resp = BaseResponse<CandidateDetailResp?>(0, "", data, "")
        this.collector.emit(resp)
    }
}
