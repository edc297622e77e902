/*
 * Fetches recommended news through the shared API client, stores each item, then runs the
 * callback. The request is built from service call 7 and sent with a retry policy whose filter
 * matches CancellationException, along with an ActionHandler given the callback and 2. On a
 * response, RecommendItemsCoroutine saves every news item through the repository and writes a
 * fresh pop-recommend row for it.
 */
package app.news.home

import app.api.ApiClient as RequestClient
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PopRecommendShowNews
import com.telrenia.android.localnews.network.req.PageResponse
import java.util.concurrent.CancellationException
import app.network.requestFlow as buildRequestFlow
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.news.ops.UiDbTaskFunction as ServiceCall
import kotlinx.coroutines.CoroutineScope

class RequestRecommendCoroutine(private val callback: () -> Unit, private val viewModel: NewsViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The object can be passed wherever a suspend (CoroutineScope) -> Unit block is expected. The
     * scope is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = requestRecommend()

    suspend fun requestRecommend() {
        val client = RequestClient
        client.request(
            buildRequestFlow(client, ServiceCall(7)),
            RetryPolicy(true, CancellationFilter()),
            ActionHandler(callback, 2),
            RecommendItemsCoroutine(callback, viewModel)
        )
    }
    class RecommendItemsCoroutine(private val callback: () -> Unit, private val viewModel: NewsViewModel) : suspend (PageResponse<News>) -> Unit {
        override suspend fun invoke(p: PageResponse<News>) {
            // A null list stops here but still runs the callback.
            val list = p.list ?: return callback()
            val pop_show_news_dao = viewModel.db.get_show()
            list.forEach {
                viewModel.dbRepository.insertOrUpdateNews(it)

                // Carry over the show state of an already stored entry
                val tmp1 =
                    PopRecommendShowNews(it.newsId, 0, 0)
                // If deleteByMediaId returns a stored row, its show value moves to the new row.
                // Otherwise show stays 0.
                pop_show_news_dao.deleteByMediaId(it.newsId)?.let { d ->
                    tmp1.show = d.show
                }
                pop_show_news_dao.insertPopRecommend(tmp1)
                it.toString()
            }
            // Runs once, after all items are stored.
            callback()
        }
    }

    class CancellationFilter : ExceptionFilter {
        override fun filter(e: Throwable): Boolean {
            return e is CancellationException
        }
    }
}
