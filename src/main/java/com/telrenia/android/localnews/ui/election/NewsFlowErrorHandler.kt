package com.telrenia.android.localnews.ui.election

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

private class NewsFlowErrorHandler(
    private val viewModel: ElectionViewModel
) {

    /**
     * Emits into the collector it is given, not one it holds, so one handler instance can serve
     * several flows.
     */
    suspend fun handle(
        collector: FlowCollector<BaseResponse<PageResponse<News>?>?>,
        throwable: Throwable
    ) {
        // the message is read but not used
        throwable.message
        //  replace the error with an empty page that keeps the current token
        val data = PageResponse<News>()
        // The fallback page carries the current scheduleNextToken, so a failed request does not
        // drop the paging token.
        data.token = viewModel.scheduleNextToken

        val resp = BaseResponse<PageResponse<News>?>(0, "", data, "")
        collector.emit(resp)
    }
}
