/*
 * Turns a fetched news response into the cached copy that observers receive.
 * NewsFullContentLoader.invoke clears loading first. If the response carries news, it prepares
 * that news with detailNewsSetContent, writes it to the repository, reads it back by newsId into
 * the shared ref, and posts either (0, news) or null. newsFullContentLoader runs the same
 * cache-then-fetch flow for MyContentLikeViewModel inside one function, posting to electionNews
 * and loading instead.
 */
package app.mycontent

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.NewsInfoRsp
import kotlin.jvm.internal.Ref
import app.api.ImmersiveReadRepository
import app.api.NewsApi
import com.telrenia.android.localnews.network.req.NewsRequestFunction
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.VideoInfoRsp
import app.callbacks2.ActionDispatcher2
import app.callbacks2.CallbackDispatcher
import app.network.requestFlow
import app.retry.RetryPolicy
import com.telrenia.android.localnews.model.ObjTypeEnum
import java.util.concurrent.CancellationException

class NewsFullContentLoader 
    (private val viewModel: UserContentViewModel,
    private val element : Ref.ObjectRef<News?>,
    private val newsId: Long) {
    suspend fun invoke(it: NewsInfoRsp) {
        // Loading is cleared before any branch, so it is reset whether or not the response carries
        // news.
        viewModel.loadingLiveData.postValue(false)
        it.news?.apply {
            detailNewsSetContent()
            viewModel.contentRepository.insertOrUpdateNews(this)
            // The posted value is the repository's stored copy, not the response object. If the
            // read-back misses, null is posted, the same as for an empty response.
            element.element = viewModel.contentRepository.getNewsByNewsId(this@NewsFullContentLoader.newsId)
            if (element.element != null) {
                viewModel.newsLiveData.postValue(0 to element.element!!)
            } else {
                viewModel.newsLiveData.postValue(null)
            }
        } ?: run {
            viewModel.newsLiveData.postValue(null)
        }
    }
}

/**
 * Posts (0, cached) to electionNews and returns when the repository already holds newsId.
 * Otherwise it sets loading and fetches remotely. Video uses MyContentDataAction with VideoInfoRsp
 * and CallbackDispatcher code 10. Everything else uses NewsRequestFunction with NewsInfoRsp and
 * ActionDispatcher2 code 9.
 */
internal suspend fun MyContentLikeViewModel.newsFullContentLoader(newsId: Long, objType: Int) {
    val cached = repository.getNewsByNewsId(newsId)
    if (cached != null) {
        electionNews.postValue(Pair(0, cached))
        return
    }
    loading.postValue(true)
    if (objType == ObjTypeEnum.Video.type) {
        ImmersiveReadRepository.request(
            ImmersiveReadRepository.requestFlow<NewsApi, BaseResponse<VideoInfoRsp>>(MyContentDataAction(newsId, 0)),
            RetryPolicy(true) {
                // Only CancellationException matches this filter, the same test that the filter
                // classes make.
                it is CancellationException
            },
            CallbackDispatcher(this, 10)
        ) { rsp ->
            loading.postValue(false)
            // A response without news, and stored news that cannot be read back, both post null,
            // so observers see a single failure value.
            when {
                rsp.news == null -> electionNews.postValue(null)
                else -> {
                    rsp.news?.apply {
                        detailNewsSetContent()
                        repository.insertOrUpdateNews(this)
                        electionNews.postValue(repository.getNewsByNewsId(newsId)
                            ?.let {
                                Pair(0, it)
                            })
                    } ?: electionNews.postValue(null)
                }
            }

        }
    } else {
        ImmersiveReadRepository.request(
            ImmersiveReadRepository.requestFlow<NewsApi, BaseResponse<NewsInfoRsp>>(NewsRequestFunction(newsId, 0)),
            RetryPolicy(true) {
                it is CancellationException
            },
            ActionDispatcher2(this, 9)
        ) { rsp ->
            loading.postValue(false)
            // Same handling as the video branch, for a NewsInfoRsp response.
            when {
                rsp.news == null -> electionNews.postValue(null)
                else -> {
                    rsp.news?.apply {
                        detailNewsSetContent()
                        repository.insertOrUpdateNews(this)
                        electionNews.postValue(repository.getNewsByNewsId(newsId)
                            ?.let {
                                Pair(0, it)
                            })
                    } ?: electionNews.postValue(null)
                }
            }

        }
    }
}
