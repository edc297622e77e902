package app.newsdetail

import app.newsdetail.adapter.NewsDetailAdapter
import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment

// GUESS: the tree holds no body for this; only its call site
class NewsDetailListUpdater(
    val adapter: NewsDetailAdapter,
    val fragment: BaseNewsContentFragment<*>,
    val comments: List<CommentModel>
) {
    suspend fun run() {}
}
