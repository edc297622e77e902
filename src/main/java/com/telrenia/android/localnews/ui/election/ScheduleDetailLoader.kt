/*
 * Loads a page of news for one schedule and passes it to the view model at a position. On the
 * first page it also resets the schedule list to the selected schedule.
 */
package com.telrenia.android.localnews.ui.election

import android.text.TextUtils
import app.api.ImmersiveReadRepository
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.election.ElectionNewType
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import app.network.requestFlow as buildFlow
import app.network.collectFlow as collectOn
import kotlinx.coroutines.flow.catch

private class ScheduleDetailLoader(
    private val viewModel: ElectionViewModel,
    private val scheduleId: Int?,
    private val position: Int
) {

    suspend fun load() {
        // An empty next token marks the first page, so the schedule list is rebuilt only then.
        // Later pages leave it untouched.
        if (TextUtils.isEmpty(viewModel.scheduleNextToken)) {
            viewModel.schedules.clear()
            viewModel.refreshCandidate(ElectionNewType.SCHEDULE_DETAIL.value)
            ElectionScheduleDetailActivity.selectedSchedule?.let { viewModel.schedules.add(it) }
        }
        //  request schedule news

        ImmersiveReadRepository.collectOn(
            ImmersiveReadRepository.buildFlow {
                // A failed request is logged and replaced by an empty page that keeps the current
                // token. applyScheduleFeed then still runs, with processErr true.
                ImmersiveReadRepository.requestScheduleNews(
                    id = scheduleId,
                    token = viewModel.scheduleNextToken,
                    size = viewModel.repository.loadSize
                )
            }.catch { ForcedNewsFlowErrorLogger().log(it); emit(BaseResponse(0, "", PageResponse<News>().apply { token = viewModel.scheduleNextToken }, "")) }
        ) { pageResp ->
            viewModel.applyScheduleFeed(pageResp, position, true)
        }
    }
}
