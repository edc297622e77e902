/*
 * Sends the open-news report for a news item through ImmersiveReadRepository using NewsOpenAction
 * index 0: from picks the entrance code, dataSource refines it for push opens, and the view model
 * is passed but not read by that branch.
 */
package app.newsdetail

import app.api.ImmersiveReadRepository
import app.network.collectFlow as collectLatestOn
import app.network.requestFlow as createFlow
import com.telrenia.android.localnews.model.News

suspend fun submitNewsOpen(
    news: News,
    viewModel: NewsDetailViewModel,
    from: String?,
    dataSource: String?
) = ImmersiveReadRepository.collectLatestOn(
    ImmersiveReadRepository.createFlow<app.api.NewsApi, com.telrenia.android.localnews.network.rsp.BaseResponse<Void>>(
        NewsOpenAction(
            news,
            viewModel,
            from,
            dataSource,
            0
        )
    )
)
