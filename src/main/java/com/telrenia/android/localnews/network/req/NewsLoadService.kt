/*
 * Fetches the full body of a news item by id from one of four detail endpoints chosen by object
 * type, stores it in the local news repository and passes it to a caller-supplied callback.
 * getFullContentNews is the entry point: it answers id 0 with null at once, then, inside the
 * shared main scope, reads the repository and only calls a loader when no stored copy exists. Each
 * loader sends its request through ImmersiveReadRepository with a retry policy, writes a non-null
 * response news to the repository, and reports the copy read back from the repository, or the
 * response object if that read finds nothing. A separate method queries favorite status and posts
 * it as an event.
 */
package com.telrenia.android.localnews.network.req

import app.api.ImmersiveReadRepository
import app.api.NewsApi
import com.telrenia.android.localnews.core.eventbus.BackgroundFavorEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.ElectionDetailInfoRsp
import com.telrenia.android.localnews.network.rsp.FavorNewsStatusResp
import com.telrenia.android.localnews.network.rsp.NewsInfoRsp
import com.telrenia.android.localnews.network.rsp.UgcDetailInfoRsp
import com.telrenia.android.localnews.network.rsp.VideoInfoRsp
import app.util2.NewsCoroutines
import news.repository.DbNewsRepository
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import app.network.collectFlow
import app.network.requestFlow
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.retry.ExceptionFilter
import app.retry.RetryPolicy

object NewsLoadService {
    const val TAG = "NewsLoadService"
    val repository = DbNewsRepository.instance

    /**
     * A missing response news and a failed request both reach the callback as null, so callers
     * cannot tell the two apart.
     */
    private suspend fun loadVideoContent(newsId: Long, onNewsLoaded: ((News?) -> Unit)? = null) {
        ImmersiveReadRepository.request(
            ImmersiveReadRepository.requestFlow { getShortVideoDetail(FullNewsReq(newsId)) },
            RetryPolicy(true, object : ExceptionFilter {
                // Matches only CancellationException; every other throwable makes the filter
                // return false.
                override fun filter(e: Throwable): Boolean {
                    return e is CancellationException
                }
            }),
            onFailed = {
                onNewsLoaded?.invoke(null)
            },
            onSuccess = { it: VideoInfoRsp ->
                val news = it.news
                if (news == null) {
                    onNewsLoaded?.invoke(null)
                } else {
                    // Runs on the response object before it is stored, so both the stored copy and
                    // the fallback carry its effect.
                    news.detailNewsSetContent()
                    repository.insertOrUpdateNews(news)
                    // Prefer the stored copy, fall back to the news from the response
                    val resultNews = repository.getNewsByNewsId(newsId)
                    if (resultNews != null) {
                        onNewsLoaded?.invoke(resultNews)
                    } else {
                        // Reached when the lookup right after the insert finds nothing, so the
                        // caller still gets the fetched item.
                        onNewsLoaded?.invoke(news)
                    }
                }
            }
        )
    }

    /**
     * Same flow as loadVideoContent but against the article endpoint; like the video loader, it
     * keeps the objType from the response and calls detailNewsSetContent.
     */
    private suspend fun loadNewsContent(newsId: Long, onNewsLoaded: ((News?) -> Unit)? = null) {
        ImmersiveReadRepository.request(
            ImmersiveReadRepository.requestFlow { getNewsInfoV3(FullNewsReq(newsId)) },
            RetryPolicy(true, object : ExceptionFilter {
                override fun filter(e: Throwable): Boolean {
                    return e is CancellationException
                }
            }),
            onFailed = {
                onNewsLoaded?.invoke(null)
            },
            onSuccess = { it: NewsInfoRsp ->
                val news = it.news
                if (news == null) {
                    onNewsLoaded?.invoke(null)
                } else {
                    news.detailNewsSetContent()
                    repository.insertOrUpdateNews(news)
                    val resultNews = repository.getNewsByNewsId(newsId)
                    if (resultNews != null) {
                        onNewsLoaded?.invoke(resultNews)
                    } else {
                        onNewsLoaded?.invoke(news)
                    }
                }
            }
        )
    }

    private suspend fun loadElectionContent(newsId: Long, onNewsLoaded: ((News?) -> Unit)? = null) {
        ImmersiveReadRepository.request(
            ImmersiveReadRepository.requestFlow {
                // Election details are requested with a string map rather than FullNewsReq; for
                // example, id 42 is sent as news_id mapped to "42".
                getElectionDetail(hashMapOf("news_id" to newsId.toString()))
            },
            RetryPolicy(true, object : ExceptionFilter {
                override fun filter(e: Throwable): Boolean {
                    return e is CancellationException
                }
            }),
            onFailed = {
                onNewsLoaded?.invoke(null)
            },
            onSuccess = { it: ElectionDetailInfoRsp ->
                val news = it.news
                if (news == null) {
                    onNewsLoaded?.invoke(null)
                } else {
                    // Forces the Discuss type, the same value getFullContentNews routes to this
                    // loader; unlike the video and article loaders, there is no
                    // detailNewsSetContent call.
                    news.objType = ObjTypeEnum.Discuss.type
                    repository.insertOrUpdateNews(news)
                    val resultNews = repository.getNewsByNewsId(newsId)
                    if (resultNews != null) {
                        onNewsLoaded?.invoke(resultNews)
                    } else {
                        onNewsLoaded?.invoke(news)
                    }
                }
            }
        )
    }

    private suspend fun loadUserContent(newsId: Long, onNewsLoaded: ((News?) -> Unit)? = null) {
        ImmersiveReadRepository.request(
            ImmersiveReadRepository.requestFlow {
                getUgcDetail(hashMapOf("news_id" to newsId.toString()))
            },
            RetryPolicy(true, object : ExceptionFilter {
                override fun filter(e: Throwable): Boolean {
                    return e is CancellationException
                }
            }),
            onFailed = {
                onNewsLoaded?.invoke(null)
            },
            onSuccess = { it: UgcDetailInfoRsp ->
                val news = it.news
                if (news == null) {
                    onNewsLoaded?.invoke(null)
                } else {
                    // Stores user posts under the Post type; as with elections,
                    // detailNewsSetContent is not called.
                    news.objType = ObjTypeEnum.Post.type
                    repository.insertOrUpdateNews(news)
                    val resultNews = repository.getNewsByNewsId(newsId)
                    if (resultNews != null) {
                        onNewsLoaded?.invoke(resultNews)
                    } else {
                        onNewsLoaded?.invoke(news)
                    }
                }
            }
        )
    }

    /**
     * Despite the action in its name, only the collection status is requested; the request runs on
     * the shared main scope, so the method does not wait for it.
     */
    fun autoFavorActionThenCheckCollection(news: com.telrenia.android.localnews.model.News) {
        NewsCoroutines.mainScope.launch {
            val checkCollectionResp = ImmersiveReadRepository.requestFlow {
                checkCollection(CommonNewsIdReq(news.newsId, news.objType))
            }
            ImmersiveReadRepository.collectFlow(checkCollectionResp, onSuccess = { it: FavorNewsStatusResp ->
                if (it.isFavor == 0) {
                    val event = BackgroundFavorEvent(news.newsId, 0)
                    (EventViewModelProvider.getEventViewModel() as EventViewModel?)
                        ?.postEvent(false, BackgroundFavorEvent::class.java.name, event)
                }
                if (it.isFavor == 1) {
                    val event = BackgroundFavorEvent(news.newsId, 1)
                    (EventViewModelProvider.getEventViewModel() as EventViewModel?)
                        ?.postEvent(false, BackgroundFavorEvent::class.java.name, event)
                }
            })
        }

    }

    // The request blocks above in the form this package's function classes call them.
    fun videoContentRequest(newsId: Long, api: NewsApi) = api.getShortVideoDetail(FullNewsReq(newsId))

    /**
     * Builds the article request directly on the given api, with no retry, storage or callback.
     */
    fun newsContentRequest(newsId: Long, api: NewsApi) = api.getNewsInfoV3(FullNewsReq(newsId))

    /**
     * Alias of newsContentRequest, exposed as a static method to Java callers.
     */
    @JvmStatic
    fun fetchNews(newsId: Long, api: NewsApi) = newsContentRequest(newsId, api)

    fun electionContentRequest(newsId: Long, api: NewsApi) =
        api.getElectionDetail(hashMapOf("news_id" to newsId.toString()))

    /**
     * Ignores newsId and the error and reports null, matching what the private loaders pass on
     * failure; it returns null when no callback is given.
     */
    @JvmStatic
    fun onLoadError(newsId: Long, onNewsLoaded: ((News?) -> Unit)?, e: Throwable) = onNewsLoaded?.invoke(null)

    fun getFullContentNews(
        newsId: Long,
        objType: Int,
        onNewsLoaded: ((News?) -> Unit)? = null,
    ) {
        // Id 0 is answered with null synchronously, before any coroutine is launched or the
        // repository is read.
        if (newsId == 0L) {
            onNewsLoaded?.invoke(null)
            return
        }
        // Everything below runs in the launched coroutine, so the callback may fire after
        // getFullContentNews has returned.
        NewsCoroutines.mainScope.launch {
            // Use the stored news if present, otherwise fetch it according to its type
            val news = repository.getNewsByNewsId(newsId)
            // A stored copy is returned as it is, even if it was saved without full content; only
            // a missing record triggers a request.
            if (news == null) {
                if (objType == ObjTypeEnum.Video.type) {
                    loadVideoContent(newsId, onNewsLoaded)
                } else if (objType == ObjTypeEnum.Discuss.type) {
                    loadElectionContent(newsId, onNewsLoaded)
                } else if (objType == ObjTypeEnum.Post.type) {
                    loadUserContent(newsId, onNewsLoaded)
                } else if (objType == ObjTypeEnum.New.type) {
                    loadNewsContent(newsId, onNewsLoaded)
                } else {
                    onNewsLoaded?.invoke(null)
                }
            } else {
                onNewsLoaded?.invoke(news)
            }
        }
    }

}
