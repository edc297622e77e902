/*
 * Fetches the local news list, builds a request flow for recommendations about the given news, and
 * collects it with retries, passing each received page to popupRecommendCollector.
 */
package app.newsdetail

import app.api.ImmersiveReadRepository
import app.api.request as collectWithRetry
import app.network.requestFlow as createFlow
import app.retry.RetryPolicy
import app.share.ActionFunction
import com.telrenia.android.localnews.model.News

/**
 * Requests recommended news for [news] and hands every page to [popupRecommendCollector].
 */
suspend fun popupRecommendNews(news: News, viewModel: NewsDetailViewModel) {
    val allNews = viewModel.newsRepository.fetchAllNews()
    allNews.toString()
    // ActionFunction receives the source news and the full local news list.
    val responseFlow = ImmersiveReadRepository.createFlow<app.api.NewsApi, com.telrenia.android.localnews.network.rsp.BaseResponse<com.telrenia.android.localnews.network.req.PageResponse<News>>>(ActionFunction(1, news, allNews))
    // The retry policy's filter matches only CancellationException; RecommendErrorHandler(0) is
    // passed as the error handler.
    ImmersiveReadRepository.collectWithRetry(
        responseFlow,
        RetryPolicy(true, CancellationFilter()),
        RecommendErrorHandler(0)
    ) { page ->
        popupRecommendCollector(viewModel, page)
    }
}
