/*
 * Fetches election detail news through ImmersiveReadRepository, sending the id as the "news_id"
 * string parameter. On error it calls onElectionContentError; on success it reshapes the returned
 * news as a Discuss item and merges it with any stored copy. It then posts the stored row to
 * detailNewsData as a SingleEvent.
 */
package app.newsdetail

import app.api.ImmersiveReadRepository
import app.network.requestFlow as asFlow
import app.api.request as fetch
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.ElectionDetailInfoRsp
import app.news.view.SingleEvent
import java.util.concurrent.CancellationException

suspend fun NewsDetailViewModel.getElectionContentNews(electionId: Long) {
    ImmersiveReadRepository.fetch(
        ImmersiveReadRepository.asFlow { it.getElectionDetail(hashMapOf("news_id" to electionId.toString())) },
        RetryPolicy(
            true,
            object : ExceptionFilter {
                // Reports true only for CancellationException; what that means for retrying is
                // left to RetryPolicy.
                override fun filter(e: Throwable): Boolean {
                    return e is CancellationException
                }
            }
        ),
        { onElectionContentError(electionId) },
        { rsp: ElectionDetailInfoRsp ->
            val news = rsp.news
            // A missing news body still posts an event, carrying null, so observers always get an
            // answer.
            if (news == null) {
                detailNewsData.postValue(SingleEvent(null))
                return@fetch
            }

            // Without electionContent the id falls back to 0, so the lookup and write below use id
            // 0.
            news.newsId = news.electionContent?.newsId ?: 0L
            news.objType = ObjTypeEnum.Discuss.type
            news.fullContent = news.electionContent?.content

            // fullContent has already taken the fetched content, so on update only
            // electionContent.content is replaced by the stored value. It becomes "" when the
            // stored copy has none.
            val oldNews = newsRepository.getNewsByNewsId(news.newsId)
            if (oldNews == null) {
                newsRepository.insertOrUpdateNews(news)
            } else {
                // keep the content that is already stored locally
                news.electionContent?.content = oldNews.electionContent?.content ?: ""
                newsRepository.upsertNews(news)
            }

            news.electionContent?.content

            // Re-reads from the repository so observers get the persisted row rather than the
            // response object.
            detailNewsData.postValue(SingleEvent(newsRepository.getNewsByNewsId(news.newsId)))
        }
    )
}
