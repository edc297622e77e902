/*
 * Collects news pages from the given flow through the repository helper and hands each page to the
 * detail view model after recording the page's token.
 */
package app.newsdetail

import android.text.TextUtils
import app.api.ImmersiveReadRepository
import app.api.request as collect
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow

class ContinueNewsLoader(
    private val flow: Flow<BaseResponse<PageResponse<News>>>,
    private val viewModel: NewsDetailViewModel,
    private val news: News,
    private val useCache: Boolean,
    // The decompiled launch passes the block's continuation; the block needs none.
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>? = null
) : CoroutineLoader<PageResponse<News>> {
    override suspend fun load() {
        ImmersiveReadRepository.collect(flow) {
            // A null or empty token clears isFirstLoad. The token is stored before processNewsList
            // runs, so processing sees the updated key and flag.
            if (TextUtils.isEmpty(it.token)) {
                viewModel.isFirstLoad = false
            }
            viewModel.lastNewsKey = it.token
            viewModel.processNewsList(news, it, useCache)
        }
    }
}
