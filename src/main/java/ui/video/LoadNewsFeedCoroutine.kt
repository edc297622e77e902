/*
 * Requests one page of the recommended video feed for a news id and hands each emitted response to
 * the view model's newsFeed, which stores it and rebuilds the video list.
 */
package ui.video

import android.text.TextUtils
import app.api.ImmersiveReadRepository
import app.api.request as collectWithRetry
import app.network.requestFlow as pageRequest
import com.telrenia.android.localnews.network.req.VideoRequestFunction
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.Flow
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse

internal class LoadNewsFeedCoroutine(
    private val viewModel: RecommendVideoViewModel,
    private val newsId: Long,
) {
    suspend fun run() {
        val requestFlow: Flow<BaseResponse<PageResponse<News>>> =
            ImmersiveReadRepository.pageRequest(VideoRequestFunction(viewModel, newsId))
        ImmersiveReadRepository.collectWithRetry(
            // On failure of the first page, fall back to the cached feed
            requestFlow.catch {
                // Only when no cursor is held yet, meaning the first page failed, is newsFeed
                // called with null; that skips storing and rebuilds the list from the database.
                // Errors on later pages are swallowed without a call.
                if (TextUtils.isEmpty(viewModel.cursor)) {
                    viewModel.newsFeed(null, newsId)
                }
            },
        ) {
            viewModel.newsFeed(it, newsId)
        }
    }
}
