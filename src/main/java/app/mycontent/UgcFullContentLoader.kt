/*
 * Loads one UGC news item into electionNews, using the local repository when it already holds the
 * id and a network request otherwise. The request is built by RequestFunction with newsId and 1.
 * Its response callback clears loading, then posts null when no news came back, or stores the news
 * as a Post item and posts the copy reread from the repository.
 */
package app.mycontent

import app.api.ImmersiveReadRepository
import app.api.NewsApi
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.UgcDetailInfoRsp
import app.callbacks2.UiActionHandler
import app.network.requestFlow
import app.retry.RetryPolicy
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.NewsStatusUpdater as RequestFunction
import java.util.concurrent.CancellationException

internal suspend fun MyContentLikeViewModel.ugcFullContentLoader(newsId: Long) {
    val cached = repository.getNewsByNewsId(newsId)
    if (cached != null) {
        electionNews.postValue(Pair(0, cached))
        return
    }

    loading.postValue(true)
    ImmersiveReadRepository.request(
        ImmersiveReadRepository.requestFlow<NewsApi, BaseResponse<UgcDetailInfoRsp>>(RequestFunction(newsId, 1)),
        RetryPolicy(true) {
            // The retry predicate is true only for a CancellationException.
            it is CancellationException
        },
        UiActionHandler(this, 10)
    ) { rsp: UgcDetailInfoRsp ->
        loading.postValue(false)
        when {
            rsp.news == null -> electionNews.postValue(null)
            else -> {
                rsp.news?.apply {
                    // Post replaces whatever type the server sent before the news is stored.
                    objType = ObjTypeEnum.Post.type
                    repository.insertOrUpdateNews(this)
                    // Reload by the id of the stored news, not the requested one
                    electionNews.postValue(Pair(0, repository.getNewsByNewsId(this.newsId)))
                }
            }
        }
    }
}
