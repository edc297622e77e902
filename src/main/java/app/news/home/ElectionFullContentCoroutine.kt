/*
 * Shows the full content of one news item. A copy already in the local repository is posted at
 * once; otherwise the item is fetched through the retrying request helper. A fetched item is
 * tagged with the discussion type, saved, then read back, so observers receive the stored copy. A
 * response without news posts null instead.
 */
package app.news.home

import app.api.ImmersiveReadRepository
import app.api.request as collectWithRetry
import app.network.requestFlow as newsFlow
import app.dialog.ActionInvoker
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.newsdetail.NewsIdQuery
import com.telrenia.android.localnews.model.ObjTypeEnum
import java.util.concurrent.CancellationException

suspend fun ElectionFullContentCoroutine(viewModel: NoticeViewModel, newsId: Long) {
    val news = viewModel.repository.getNewsByNewsId(newsId)
    if (news != null) {
        viewModel.selectedNewsLiveData.postValue(news)
        return
    }

    viewModel.loadingLiveData.postValue(true)

    ImmersiveReadRepository.collectWithRetry(
        flow = ImmersiveReadRepository.newsFlow(NewsIdQuery(newsId, 1)),
        policy = RetryPolicy(
            true,
            object : ExceptionFilter {
                // Returns true only for cancellation exceptions; how the retry policy treats a
                // match is up to RetryPolicy.
                override fun filter(e: Throwable): Boolean {
                    return e is CancellationException
                }
            }
        ),
        invoker = ActionInvoker(viewModel, 6)
    ) { electionDetailResponse ->
        viewModel.loadingLiveData.postValue(false)

        electionDetailResponse.news?.also {
            it.objType = ObjTypeEnum.Discuss.type
            viewModel.repository.insertOrUpdateNews(it)

            viewModel.selectedNewsLiveData.postValue(viewModel.repository.getNewsByNewsId(it.newsId))
        } ?: run {
            viewModel.selectedNewsLiveData.postValue(null)
        }
    }
}
