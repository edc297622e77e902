/*
 * Fetches a most-commented news item for the popup on the IO dispatcher, unless the popup has
 * already been shown. Only a load-more call posts to newsDetailLiveData, passing the item or null;
 * otherwise the result is dropped.
 */
package app.news.home

import app.popup.MostCommentNewsFetcher
import app.popup.MostCommentPop
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PopupRecommendCoroutine(isLoadMore: Boolean, viewModel: NewsViewModel) {
    var news: News? = if (MostCommentPop.isPopupShown) {
        null
    } else {
        withContext(Dispatchers.IO) {
            MostCommentNewsFetcher(null).fetch()
        }
    }

    if (news == null) {
        if (isLoadMore) {
            viewModel.newsDetailLiveData.postValue(null)
        }
    } else {
        news.newsId
        news.showTitle
        if (isLoadMore) {
            viewModel.newsDetailLiveData.postValue(news)
        }
    }
}
