/*
 * Loads a user post for display and prefers the local copy: a stored News is posted at once,
 * otherwise a loading flag is raised and the UGC detail is fetched through NewsIdDbOperation with
 * opType 0. A response that carries news is tagged as a post, saved, read back from the database
 * and then posted, while a response without news posts null.
 */
package app.mycontent

import app.mycontent.UserContentViewModel as MyContentCommentViewModel
import app.api.ImmersiveReadRepository
import app.api.request as collectResult
import app.callbacks4.DispatchingAction
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.network.requestFlow as asApiFlow
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.UgcDetailInfoRsp
import java.util.concurrent.CancellationException

class UgcFullContentNewsContinuation(private val viewModel: MyContentCommentViewModel, private val newsId: Long) {
    suspend fun loadUgcFullContent() {
        val news: News? = viewModel.contentRepository.getNewsByNewsId(newsId);

        if (news != null) {
            viewModel.newsLiveData.postValue(Pair(0, news)); // ok
        } else {
            viewModel.loadingLiveData.postValue(true); // start loading

            // The exception filter returns true only for CancellationException, which on the JVM
            // is the class that coroutine cancellation uses. The lambda receives the parsed
            // UgcDetailInfoRsp.
            ImmersiveReadRepository.collectResult(
                ImmersiveReadRepository.asApiFlow(NewsIdDbOperation(newsId, 0)),
                RetryPolicy(true, object : ExceptionFilter {
                    override fun filter(e: Throwable): Boolean {
                        return e is CancellationException;
                    }
                }),
                DispatchingAction(viewModel, 12),
                { res: UgcDetailInfoRsp ->
                    viewModel.loadingLiveData.postValue(false); // loading finished

                    if (res.news == null) {
                        viewModel.newsLiveData.postValue(null); // failed
                    } else {
                        res.news!!.objType = ObjTypeEnum.Post.type;

                        viewModel.contentRepository.insertOrUpdateNews(res.news!!);

                        // Re-reads by the response's newsId so that the posted News is the stored
                        // row after the upsert; if that read returns null, Pair(0, null) is
                        // posted.
                        val fullNews = viewModel.contentRepository.getNewsByNewsId(res.news!!.newsId);
                        viewModel.newsLiveData.postValue(Pair(0, fullNews)); // ok
                    }
                },
            );
        }
    }
}
