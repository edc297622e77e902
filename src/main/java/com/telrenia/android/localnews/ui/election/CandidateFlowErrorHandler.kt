package com.telrenia.android.localnews.ui.election

import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.ElectionScheduleResp
import kotlinx.coroutines.flow.FlowCollector

private class CandidateFlowErrorHandler(
    private val collector: FlowCollector<BaseResponse<ElectionScheduleResp?>?>
) {

    suspend fun handle(throwable: Throwable) {
        // the message is read but not used
        throwable.message
        //  replace the error with an empty schedule response
        val data = ElectionScheduleResp(arrayListOf())
        // A failed schedule request becomes a response with an empty list, so downstream still
        // receives one value instead of the failure.
        val resp = BaseResponse<ElectionScheduleResp?>(0, "", data, "")
        this.collector.emit(resp)
    }
}
