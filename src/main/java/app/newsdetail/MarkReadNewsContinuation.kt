/*
 * Marks a news as read in the view model's repository, then stores its position stamped with the
 * current time in milliseconds.
 */
package app.newsdetail

import com.telrenia.android.localnews.model.News

suspend fun markReadNews(news: News, viewModel: NewsDetailViewModel) {
    val id = news.newsId
    viewModel.repo.apply {
        updateNewsReadState(id)
        updateNewsPosition(news.newsId, System.currentTimeMillis())
    }
}
