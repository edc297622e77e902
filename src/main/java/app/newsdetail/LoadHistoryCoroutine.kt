/*
 * Collects a flow of paged news responses and feeds each page into the view model together with
 * the source news item, recording the paging token for the next request.
 */
package app.newsdetail

import android.text.TextUtils
import app.api.ImmersiveReadRepository
import app.network.collectFlow
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow

internal class LoadHistoryCoroutine(
    private val responseFlow: Flow<BaseResponse<PageResponse<News>>>,
    private val viewModel: NewsDetailViewModel,
    private val news: News,
    // The decompiled launch passes the block's continuation; the block needs none.
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>? = null
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        ImmersiveReadRepository.collectFlow(responseFlow) {
            val newList = it.list?.toMutableList()
            // Rebuilds the page around a mutable copy of its list, keeping only the token, with
            // every other field zeroed or empty; a null list passes the response through
            // unchanged.
            val copy = newList?.let { list ->
                PageResponse(it.token, list, 0, 0L, 0L, "", 0, "")
            } ?: it

            // An empty token means there are no further pages, so the first-load state ends.
            if (TextUtils.isEmpty(it.token)) viewModel.isFirstLoad = false
            viewModel.lastNewsKey = it.token
            viewModel.processNewsList(news, copy, false)
        }
    }
}
