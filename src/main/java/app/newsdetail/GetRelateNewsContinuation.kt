/*
 * Loads related news for one article. It reads a list from the view model's repository and builds
 * a related-news request from it, the refresh flag and the article id. It runs that request
 * through ImmersiveReadRepository with a retry policy, a switch callback and a collector. The
 * collector drops blocked items, rewrites the view model's related-id list to match the items it
 * keeps, and posts the kept list to the related-news LiveData.
 */
package app.newsdetail

import app.api.ImmersiveReadRepository
import app.api.request as execute
import app.callbacks3.SwitchCallback
import app.network.RequestFlows
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.RelateRsp
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import app.util2.BlockUserHelper

class GetRelateNewsContinuation(
    val newsId: Long,
    val viewModel: NewsDetailViewModel,
    val refresh: Boolean
) {
    suspend fun run() {
        val list = viewModel.repository.fetchList()
        ImmersiveReadRepository.execute(
            RequestFlows.create(ImmersiveReadRepository, RelatedNewsRequest(list, refresh, newsId)),
            RetryPolicy(true, RelateNewsFilter()),
            SwitchCallback(newsId, viewModel),
            RelateNewsCollector(newsId, viewModel)
        )
    }

    class RelateNewsCollector(
        val newsId: Long,
        val viewModel: NewsDetailViewModel
    ) : suspend (RelateRsp) -> Unit {
        override suspend fun invoke(rsp: RelateRsp) {
            rsp.list?.size
            val liveData = viewModel.relateNewsLiveData
            val newsList = rsp.list
            if (!newsList.isNullOrEmpty()) {
                // keep only news not excluded by the block list
                val filtered = ArrayList<News>()
                for (news in newsList) {
                    if (!BlockUserHelper.isBlocked(news)) {
                        filtered.add(news)
                    }
                }
                val ids: CopyOnWriteArrayList<Long> = viewModel.relateNewsIds
                // Cleared first so the ids mirror only this response; CopyOnWriteArrayList lets
                // other readers iterate while it is rebuilt.
                ids.clear()
                for (news in filtered) {
                    ids.add(news.newsId)
                }
                filtered.toString()
                liveData.postValue(filtered)
            } else {
                // A null or empty response still posts an empty list, so observers get a result in
                // place of the previous one.
                liveData.postValue(ArrayList<News>())
            }
        }
    }

    class RelateNewsFilter : ExceptionFilter {
        override fun filter(e: Throwable): Boolean {
            // Matches only java.util.concurrent.CancellationException, which is also the type
            // behind Kotlin coroutine cancellation.
            return e is CancellationException
        }
    }
}
