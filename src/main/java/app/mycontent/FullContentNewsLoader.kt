/*
 * Loads one news item for UserContentViewModel. It reads the local repository first and posts (0,
 * news) to newsLiveData on a hit. On a miss it posts loading true and starts a remote request
 * through ImmersiveReadRepository. Video items use NewsQueryFunction and are handled by
 * VideoFullContentLoader, with callback code 9. All other items use NewsRequestAction and are
 * handled by NewsFullContentLoader, with code 11. Both requests retry under a RetryPolicy whose
 * filter matches cancellation.
 */
package app.mycontent

import app.callbacks2.ActionCallback2
import app.callbacks2.ActionCallback2 as ViewModelActionCallback
import app.api.ImmersiveReadRepository
import app.api.request as rxRequest
import app.network.requestFlow
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.NewsQueryFunction
import app.retry.RetryPolicy
import kotlin.jvm.internal.Ref

class FullContentNewsLoader(private val viewModel: UserContentViewModel, private val newsId: Long, private val objType: Int) {
    // Uses the locally stored news if present, otherwise fetches the full content remotely.
    suspend fun load() {
        // The ref starts as the result of the local lookup and is passed to the response handler,
        // which overwrites it with the stored row.
        Ref.ObjectRef<News?>().apply {
                element = viewModel.contentRepository.getNewsByNewsId(newsId)
                if (element != null) {
                    viewModel.newsLiveData.postValue(0 to element)
                } else {
                    viewModel.loadingLiveData.postValue(true)
                    if (objType == ObjTypeEnum.Video.type) {
                        ImmersiveReadRepository.rxRequest(requestFlow(ImmersiveReadRepository, NewsQueryFunction(newsId, 1)), RetryPolicy(retry = true, exceptionFilter = VideoFetchCancelFilter()), ActionCallback2(viewModel, 9), VideoFullContentLoader(viewModel, this, newsId)::invoke)
                    } else {
                        ImmersiveReadRepository.rxRequest(requestFlow(ImmersiveReadRepository, NewsRequestAction(newsId, 0)), RetryPolicy(retry = true, exceptionFilter = ContentFetchCancelFilter()), ViewModelActionCallback(viewModel, 11), NewsFullContentLoader(viewModel, this, newsId)::invoke)
                    }
                }
        }
    }
}
