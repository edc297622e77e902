/*
 * Loads one news item for UserReactionAndPostFragment, answering from the fragment's local
 * repository when it holds the item and otherwise fetching it through ImmersiveReadRepository.
 * Video items use FullNewsRequestAction and all other types use NewsRequestFunction. A fetched
 * item is prepared, stored with insertOrUpdateNews and read back by id, so the caller receives the
 * stored form. Loading is shown before a fetch and hidden on success or failure, with that UI work
 * and the callback run in the fragment's lifecycleScope.
 */
package app.mycontent

import androidx.lifecycle.lifecycleScope
import app.api.ImmersiveReadRepository
import com.common.android.coroutinehttp.lib.ApiException
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.NewsRequestFunction
import com.telrenia.android.localnews.network.rsp.NewsInfoRsp
import com.telrenia.android.localnews.network.rsp.VideoInfoRsp
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import kotlinx.coroutines.launch
import app.network.requestFlow
import app.retry.RetryPolicy
import java.util.concurrent.CancellationException

internal suspend fun fullNewsLoadCoroutine(
    fragment: UserReactionAndPostFragment,
    newsId: Long,
    callback: (code: Int?, news: News?) -> Unit,
    newsType: Int
) {
    // Use the stored copy when there is one; otherwise fetch it from the server and store it.
    val existingNews = fragment.newsRepository.getNewsByNewsId(newsId)
    // A cache hit reports code 0 and returns before showLoading, so no indicator appears and
    // hideLoading is never needed.
    if (existingNews != null) {
        callback(0, existingNews)
        return
    }
    // launch returns at once, so the request below starts without waiting for the indicator to
    // show.
    fragment.lifecycleScope.launch {
        fragment.showLoading()
    }
    if (newsType == ObjTypeEnum.Video.type) {
        ImmersiveReadRepository.request(
            ImmersiveReadRepository.requestFlow(FullNewsRequestAction(newsId, 1)),
            RetryPolicy(true) { it is CancellationException },
            { e: Throwable ->
                fragment.lifecycleScope.launch {
                    fragment.newsApiErrorCoroutine(e, callback)
                }
            }
        ) { data: VideoInfoRsp ->
            val news = data.news
            val resNews = if (news == null) null else {
                // Only the video path calls resetNewsId before storing; the item is then looked up
                // again by the requested newsId.
                news.resetNewsId()
                news.detailNewsSetContent()
                fragment.newsRepository.insertOrUpdateNews(news)
                fragment.newsRepository.getNewsByNewsId(newsId)
            }
            fragment.lifecycleScope.launch {
                fragment.hideLoading()
                // Success reports code 0 even when the response had no news, in which case resNews
                // is null.
                callback(0, resNews)
            }
        }
        return
    }
    ImmersiveReadRepository.request(
        ImmersiveReadRepository.requestFlow(NewsRequestFunction(newsId, 2)),
        RetryPolicy(true) { it is CancellationException },
        { e: Throwable ->
            fragment.lifecycleScope.launch {
                fragment.apiErrorCoroutine(e, callback)
            }
        }
    ) { newsNewsInfo: NewsInfoRsp ->
        val news = newsNewsInfo.news
        val resNews = if (news == null) null else {
              news.detailNewsSetContent()
              fragment.newsRepository.insertOrUpdateNews(news)
              fragment.newsRepository.getNewsByNewsId(newsId)
        }
        fragment.lifecycleScope.launch {
            fragment.hideLoading()
            callback(0, resNews)
        }
    }
}

internal suspend fun UserReactionAndPostFragment.apiErrorCoroutine(
    e: Throwable,
    callback: (code: Int?, news: News?) -> Unit
) {
    hideLoading()
    var code: Int? = null
    // Only an ApiException carries a code, so a null code marks any other Throwable; news is
    // always null on this path.
    if (e is ApiException) {
        code = e.code
    }
    callback.invoke(code, null)
}

private suspend fun UserReactionAndPostFragment.newsApiErrorCoroutine(
    e: Throwable,
    callback: (code: Int?, news: News?) -> Unit
) {
    hideLoading()
    var code: Int? = null
    if (e is ApiException) {
        code = e.code
    }
    callback.invoke(code, null)
}
