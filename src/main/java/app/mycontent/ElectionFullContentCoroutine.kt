/*
 * Loads one news item's full content for the comment view model and posts it to newsLiveData
 * paired with 0. A copy already in the local repository is posted at once. Otherwise
 * loadingLiveData is set to true, a record query is sent, and loading is cleared in the response
 * callback. The returned news is tagged as a discussion, stored, read back and posted, and null is
 * posted when the response carries no news.
 */
package app.mycontent

import app.mycontent.UserContentViewModel as MyContentCommentViewModel
import app.api.ImmersiveReadRepository
import app.api.NewsApi
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.ElectionDetailInfoRsp
import app.callbacks2.CallbackDispatcher
import app.network.requestFlow as toRequestFlow
import app.retry.RetryPolicy
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.NewsRecordQuery
import java.util.concurrent.CancellationException

internal class ElectionFullContentCoroutine(
    private val viewModel: MyContentCommentViewModel,
    private val newsId: Long
) {

    suspend fun run() {
        // The local lookup comes first, so an item stored earlier needs no network request.
        var content: News? = viewModel.contentRepository.getNewsByNewsId(newsId)
        if (content != null) {
            viewModel.newsLiveData.postValue(0 to content)
        } else {
            viewModel.loadingLiveData.postValue(true)
            // with(ImmersiveReadRepository) makes the repository the receiver, so toRequestFlow
            // builds its request flow on it.
            with(ImmersiveReadRepository) {
                request(
                    this.toRequestFlow<NewsApi, BaseResponse<ElectionDetailInfoRsp>>(
                        NewsRecordQuery(
                            newsId,
                            1
                        )
                    ),
                    RetryPolicy(true) { it is CancellationException },
                    CallbackDispatcher(viewModel, 16)
                ) { rsp ->
                        viewModel.loadingLiveData.postValue(false)
                        content = rsp.news
                        // With no news in the response, posting null lets observers stop waiting;
                        // return@request leaves only the callback lambda.
                        if (content == null) {
                            viewModel.newsLiveData.postValue(null)
                            return@request
                        }
                        // The type is set before the insert so that the stored row carries the
                        // Discuss type.
                        content!!.objType = ObjTypeEnum.Discuss.type
                        viewModel.contentRepository.insertOrUpdateNews(content!!)
                        // Reading the item back makes the posted object the stored version; if
                        // that lookup returns null, the pair's second element is null.
                        content = viewModel.contentRepository.getNewsByNewsId(content!!.newsId)
                        viewModel.newsLiveData.postValue(0 to content)
                    }
            }
        }
    }
}
