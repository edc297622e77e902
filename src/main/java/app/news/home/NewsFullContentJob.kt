/*
 * Loads one news item for display. A database hit is posted straight to selectedNewsLiveData.
 * Otherwise the loading flag is raised and the item is requested through a retrying flow, chosen
 * by whether contentType is the video type. The fetched news is prepared for detail display,
 * saved, and read back, so both paths post a stored row.
 */
package app.news.home

import app.api.ApiClient as ApiRepository
import app.dialog.UiEventHandler
import app.network.requestFlow
import app.news.NewsLookupFunction
import app.news.db.UpdateNewsFlagOrFetch
import app.retry.RetryPolicy
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.NewsInfoRsp
import com.telrenia.android.localnews.network.rsp.VideoInfoRsp
import java.util.concurrent.CancellationException

internal class NewsFullContentJob(
    private val viewModel: NoticeViewModel,
    private val newsId: Long,
    private val contentType: Int,
) {
    suspend fun run() {
        // A cached row skips the network, and loadingLiveData is never set in that case.
        val cached = viewModel.repository.getNewsByNewsId(newsId)
        if (cached != null) {
            viewModel.selectedNewsLiveData.postValue(cached)
            return
        }
        viewModel.loadingLiveData.postValue(true)
        // Video items use a different request and response type. Both end in applyFetchedNews.
        // The merged kinds: UpdateNewsFlagOrFetch/NewsLookupFunction past their DB kinds fetch from
        // NewsApi; UiEventHandler 8 is this view model's request error.
        if (contentType == ObjTypeEnum.Video.type) {
            ApiRepository.collectWithPolicy(
                ApiRepository.requestFlow(UpdateNewsFlagOrFetch(newsId = newsId, variant = 1)),
                policy = RetryPolicy(true, exceptionFilter = { e -> e is CancellationException }),
                eventHandler = UiEventHandler(viewModel, 8),
                data = { rsp: VideoInfoRsp ->
                    applyFetchedNews(rsp.news)
                }
            )
        } else {
            ApiRepository.collectWithPolicy(
                ApiRepository.requestFlow(NewsLookupFunction(newsId = newsId, kind = 3)),
                policy = RetryPolicy(true, exceptionFilter = { e -> e is CancellationException }),
                eventHandler = UiEventHandler(viewModel, 8),
                data = { rsp: NewsInfoRsp ->
                    applyFetchedNews(rsp.news)
                }
            )
        }
    }

    private suspend fun applyFetchedNews(news: News?) {
        // Loading is cleared before the null check, so a response without news still ends the
        // loading state and posts null.
        viewModel.loadingLiveData.postValue(false)
        if (news == null) {
            viewModel.selectedNewsLiveData.postValue(null)
            return
        }
        // Content is set before saving, so whatever this call fills in is stored.
        news.detailNewsSetContent()
        viewModel.repository.insertOrUpdateNews(news)
        // This posts the row found under the requested newsId, not the fetched object. If the
        // saved item carries another id, null is posted.
        viewModel.selectedNewsLiveData.postValue(viewModel.repository.getNewsByNewsId(newsId))
    }
}
