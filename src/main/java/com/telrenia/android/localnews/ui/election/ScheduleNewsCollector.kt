/*
 * Receives a schedule response paired with a news page. It rebuilds the view model's schedule list
 * from the response, then hands the news page to the schedule feed.
 */
package com.telrenia.android.localnews.ui.election

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.election.ElectionNewType
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.ElectionScheduleResp
import kotlinx.coroutines.flow.FlowCollector

private class ScheduleNewsCollector(
    private val viewModel: ElectionViewModel,
    private val position: Int
) : FlowCollector<Pair<ElectionScheduleResp?, PageResponse<News>?>> {


    override suspend fun emit(value: Pair<ElectionScheduleResp?, PageResponse<News>?>) {
        // Clearing first means a null response, null list or empty list leaves the schedule list
        // empty.
        viewModel.schedules.clear()
        viewModel.refreshCandidate(ElectionNewType.SCHEDULE.value)
        val scheduleResp = value.first
        scheduleResp?.let {
            scheduleResp.list?.let {
                if (scheduleResp.list.isNotEmpty()) {
                    viewModel.schedules.addAll(scheduleResp.list)
                }
            }
        }


        val newsResp = value.second
        // newsResp may be null and is passed on as is, with processErr false.
        viewModel.applyScheduleFeed(pageResp = newsResp, position = position, processErr = false)
    }
}
