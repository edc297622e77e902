/*
 * Pairs the data of a schedule response and a news response into the pair type that
 * ScheduleNewsCollector receives.
 */
package com.telrenia.android.localnews.ui.election

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.ElectionScheduleResp

private class ScheduleNewsZipper(
    private val scheduleResponse: BaseResponse<ElectionScheduleResp>,
    private val newsResponse: BaseResponse<PageResponse<News>>
) {

    fun zip(): Pair<ElectionScheduleResp?, PageResponse<News>?> {
        // Only data is kept; the other response fields are dropped.
        return Pair(scheduleResponse.data, newsResponse.data)
    }
}
