package app.share

import app.callbacks2.ClickEventLambda
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.NewsLoadService
import com.telrenia.android.localnews.ui.share.ShareViewModel

/**
 * Loads the news by id from local storage, falling back to the network.
 */
internal suspend fun newsByIdFetchCoroutine(
    viewModel: ShareViewModel,
    newsId: Long,
    contentType: Int
) {
    // The local copy wins. The network is asked only when no stored news has this id.
    val cached: News? = viewModel.shareConfig.fetchNews(newsId)
    if (cached != null) {
        ShareViewModel.loadShareUi(viewModel, NewsShareBean(cached))
    } else {
        // The result reaches the ClickEventLambda callback, not this function.
        NewsLoadService.getFullContentNews(
            newsId,
            contentType,
            ClickEventLambda(viewModel, 5)::invoke
        )
    }
}

/** The stored news of this id: the repository's getNewsByNewsId, under the name the share calls. */
private suspend fun news.repository.DbNewsRepository.fetchNews(newsId: Long) = getNewsByNewsId(newsId)
