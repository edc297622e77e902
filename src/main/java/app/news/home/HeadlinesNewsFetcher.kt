/*
 * Requests one page of headline news and passes it, with retries, to the page loader. The request
 * starts from a time cursor kept on the view model.
 */
package app.news.home

import app.api.ImmersiveReadRepository
import app.api.request as collectWithRetry
import app.network.requestFlow as fetchFlow
import app.retry.RetryPolicy
import app.util2.CrashLogger
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow

class HeadlinesNewsFetcher(private val viewModel: NewsViewModel, private val loadType: Int) {

    suspend operator fun invoke() {
        try {
            // A lastNewsId of zero means no page has been loaded yet, so the current time is used;
            // otherwise the stored maxCreateTime of the last page is used.
            val oldestTime = if (viewModel.lastNewsId == 0L) System.currentTimeMillis() else viewModel.lastNewsId

            // The weather binding and the page loader share this single NewsLiveData, so both fill
            // the same object.
            val emitted = NewsLiveData(arrayListOf(), loadType)
            val flow: Flow<BaseResponse<PageResponse<News>>> = ImmersiveReadRepository.fetchFlow(ListReq(oldestTime, 0, loadType))
            ImmersiveReadRepository.collectWithRetry(flow, RetryPolicy(true, TopicCancellationFilter()), WeatherBinding(viewModel, loadType, emitted), HeadlinesPageLoader(viewModel, loadType, emitted)::invoke)
        } catch (e: Throwable) {
            CrashLogger.logException("headLinesNews", e)
        }
    }

}
