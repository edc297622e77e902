/*
 * Loads one user-content news item from the network, stores it and publishes it. invokeSuspend
 * wraps a NewsByIdQuery of kind 0, so its API path is used, in a request flow. It passes that flow
 * to ImmersiveReadRepository.request with a retry policy whose filter matches
 * CancellationException, a failure handler, and the nested success handler. That handler
 * normalises the news, saves it locally and posts the stored copy.
 */
package app.newsdetail

import app.api.ImmersiveReadRepository
import app.newsdetail.ContentLoadFailed as DispatchFunction
import app.network.requestFlow as createFlow
import app.news.view.SingleEvent
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.UgcDetailInfoRsp
import java.util.concurrent.CancellationException

class UserContentNewsCoroutine(private val newsId: Long, private val viewModel: NewsDetailViewModel) {
    suspend fun invokeSuspend() {
        ImmersiveReadRepository.request(
            createFlow(ImmersiveReadRepository, NewsByIdQuery(newsId, 0)),
            RetryPolicy(true, CancellationFilter()),
            DispatchFunction(newsId, viewModel),
            UserContentFetchCoroutine(newsId, viewModel)::invokeSuspend
        )
    }

    internal class UserContentFetchCoroutine(private val mNewsId: Long, private val mViewModel: NewsDetailViewModel) {
        suspend fun invokeSuspend(response: UgcDetailInfoRsp) {
            val news = response.news
            if (news == null) {
                mViewModel.detailNewsData.postValue(SingleEvent(null))
                return
            }
            // newsId and fullContent come from the embedded user content; without it, newsId falls
            // back to 0 and fullContent to null.
            news.newsId = news.userContent?.newsId ?: 0L
            news.objType = ObjTypeEnum.Post.type
            news.fullContent = news.userContent?.content
            val keyword = mViewModel.dbNewsRepository.getNewsByNewsId(news.newsId)
            if (keyword == null) {
                mViewModel.dbNewsRepository.insertOrUpdateNews(news)
            } else {
                // For an already stored item, the stored user-content text, or an empty string,
                // replaces the fetched text before the upsert.
                news.userContent?.apply { content = keyword.userContent?.content ?: "" }
                mViewModel.dbNewsRepository.upsertNews(news)
            }
            val userContent = news.userContent
            val content = userContent?.content
            mViewModel.detailNewsData.postValue(SingleEvent(mViewModel.dbNewsRepository.getNewsByNewsId(news.newsId)))
        }
    }

    class CancellationFilter : ExceptionFilter {
        override fun filter(e: Throwable) = e is CancellationException
    }
}
