package com.telrenia.android.localnews.ui.news.detail

import app.news.view.SingleEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.widget.LikeShareView

/**
 * The news opened by its stored row: it becomes the screen's news and its content fragment is
 * added. A row that isn't stored is fetched by its news id instead.
 */
class NewsDataObserver(private val activity: NewsDetailActivity) : (News?) -> Unit {
    override fun invoke(news: News?) {
        if (news == null) {
            if (activity.newsId != 0L) {
                activity.viewModel.loadNewsById(activity.newsId, true)
            }
            return
        }
        activity.showNews(news)
    }
}

/**
 * A news fetched by its id, a post or a discussion (one event, taken by the first observer that
 * reads it): it becomes the screen's news.
 */
class NewsByIdObserver(private val activity: NewsDetailActivity) : (SingleEvent<News>?) -> Unit {
    override fun invoke(event: SingleEvent<News>?) {
        val news: News? = event?.getContentIfNotHandled()
        if (news != null) {
            activity.showNews(news)
        }
    }
}

typealias PostDataObserver = NewsByIdObserver

typealias DiscussDataObserver = NewsByIdObserver

/** Shows a loaded news: the bar, the content fragment, a pending push action and the read record. */
private fun NewsDetailActivity.showNews(news: News) {
    this.news = news
    LikeShareView.bindNews(binding.likeShareView, news)
    initFragment()
    handlePushAction()
    recordRead()
}
