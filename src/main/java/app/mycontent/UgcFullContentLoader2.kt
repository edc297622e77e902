/*
 * Resolves one post's full content into the view model's selected-news LiveData. A stored copy is
 * posted at once; otherwise a loading flag is raised, the detail request is collected with retry,
 * and the response is tagged as a post, saved, and read back from the repository before it is
 * posted.
 */
package app.mycontent

import app.api.ImmersiveReadRepository
import app.api.NewsApi
import com.telrenia.android.localnews.network.rsp.BaseResponse
import app.api.request as collectWithRetry
import app.network.requestFlow as pageRequest
import app.dispatch.CallbackDispatcher
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.UgcDetailInfoRsp
import java.util.concurrent.CancellationException

/**
 * Loads the full content of a UGC post: the local copy if present, otherwise from the network.
 */
internal class UgcFullContentLoader2(
    private val viewModel: MyContentPostViewModel,
    private val newsId: Long,
) {
    suspend fun run() {
        val localNews = viewModel.repository.getNewsByNewsId(newsId)
        // A local hit returns here without touching the loading flag or the network, so the flag
        // is only raised for network fetches.
        if (localNews != null) {
            viewModel.selectedNewsLiveData.postValue(localNews)
            return
        }

        viewModel.loadingLiveData.postValue(true)

        val flow = ImmersiveReadRepository.pageRequest<NewsApi, BaseResponse<UgcDetailInfoRsp>>(NoticeOperation(newsId, 0))
        ImmersiveReadRepository.collectWithRetry(
            flow,
            RetryPolicy(true, object : ExceptionFilter {
                // The filter answers true only for CancellationException; what the policy does
                // with that answer is decided inside RetryPolicy.
                override fun filter(e: Throwable): Boolean = e is CancellationException
            }),
            CallbackDispatcher(viewModel, 6),
        ) {
            onUgcDetailLoaded(it)
        }
    }

    private suspend fun onUgcDetailLoaded(rsp: UgcDetailInfoRsp) {
        // The flag is cleared before the null check, so a response without news still ends loading
        // and posts null as the selection.
        viewModel.loadingLiveData.postValue(false)

        val news = rsp.news
        if (news == null) {
            viewModel.selectedNewsLiveData.postValue(null)
            return
        }

        // The post type is set before saving so the stored row is marked as a post, and the row is
        // read back by id so the posted value is the repository's copy.
        news.objType = ObjTypeEnum.Post.type
        viewModel.repository.insertOrUpdateNews(news)
        val fullNews = viewModel.repository.getNewsByNewsId(news.newsId)
        viewModel.selectedNewsLiveData.postValue(fullNews)
    }
}
