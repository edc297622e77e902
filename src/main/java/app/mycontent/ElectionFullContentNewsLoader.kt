/*
 * Publishes the election news item for newsId to selectedNewsLiveData. It reads the local
 * repository first and goes to the network only when the item is missing. A fetched item is tagged
 * as Discuss, stored, then read back by its id, so observers get the database copy.
 * loadingLiveData is raised before the request and cleared in both lambdas handed to collectIn.
 */
package app.mycontent

import app.api.ImmersiveReadRepository
import app.api.request as collectIn
import app.network.requestFlow as fetchFlow
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.ElectionDetailInfoRsp
import java.util.concurrent.CancellationException

class ElectionFullContentNewsLoader(
    private val viewModel: MyContentPostViewModel,
    private val newsId: Long
) {
    suspend fun load() {
        val news = viewModel.repository.getNewsByNewsId(newsId)
        if (news == null) {
            // Not stored locally: fetch the detail, store it, then read it back from the database
            viewModel.loadingLiveData.postValue(true)
            ImmersiveReadRepository.collectIn(
                fetchFlow(ImmersiveReadRepository) { it.getElectionDetail(hashMapOf<String, Any>("news_id" to newsId.toString())) },
                RetryPolicy(true, CancellationFilter()),
                { viewModel.loadingLiveData.postValue(false) }
            ) { rsp: ElectionDetailInfoRsp ->
                viewModel.loadingLiveData.postValue(false)
                val detailNews = rsp.news
                if (detailNews == null) {
                    // A response without news posts null rather than leaving the previous value in
                    // place.
                    viewModel.selectedNewsLiveData.postValue(null)
                } else {
                    detailNews.let { news ->
                        news.objType = ObjTypeEnum.Discuss.type
                        viewModel.repository.insertOrUpdateNews(news)
                        val dbNews = viewModel.repository.getNewsByNewsId(news.newsId)
                        viewModel.selectedNewsLiveData.postValue(dbNews)
                    }
                }
            }
        } else {
            viewModel.selectedNewsLiveData.postValue(news)
        }
    }

    /**
     * Matches only java.util.concurrent.CancellationException, and kotlinx coroutine cancellation
     * exceptions are a typealias of it on the JVM.
     */
    class CancellationFilter : ExceptionFilter {
        override fun filter(e: Throwable): Boolean {
            return e is CancellationException
        }
    }
}
