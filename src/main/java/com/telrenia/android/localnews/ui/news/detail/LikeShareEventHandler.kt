package com.telrenia.android.localnews.ui.news.detail

import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.widget.LikeShareView

/** A like or share of the shown news made elsewhere: its counts are taken over and the bar redrawn. */
class LikeShareEventHandler(private val activity: NewsDetailActivity) : (LikeShareEvent) -> Unit {
    override fun invoke(event: LikeShareEvent) {
        val news = activity.news ?: return
        if (news.newsId != event.news.newsId) return
        news.likeCount = event.news.likeCount
        news.shareCount = event.news.shareCount
        LikeShareView.bindNews(activity.binding.likeShareView, news)
    }
}
