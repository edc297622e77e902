/*
 * Handles taps on the topic feed. A News payload either opens its detail page, after it is
 * reported to analytics and the recommend-module event and marked read, or, for the type with
 * ordinal 21, opens its comment list.
 */
package ui.callback

import android.view.View

import app.newsdetail.NewsDetailLauncher

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.topic.TopicFragment

import app.news.view.ClickEventType

import app.util2.AnalyticsReporter
import app.util2.isRecentAction

class TopicActionListener(private val fragment: TopicFragment) : (View, Any, ClickEventType) -> Unit {

    override fun invoke(view: View, any: Any, type: ClickEventType) {
        // Nothing happens at all while isRecentAction() returns true.
        if (!isRecentAction()) {
            val ordinal = type.ordinal
            // Ordinal 0 is ignored. Every ordinal other than 0 and 21 takes the detail path, and
            // both paths silently drop a payload that is not a News.
            if (ordinal != 0) {
                if (ordinal != 21) {
                    if (any is News) {
                        AnalyticsReporter.reportEventWithParams("TopticNews_Click", "Topic_ID", NewsFragment.specialTopicId.toString())
                        RecommendModuleActionEvent.onEvent("Topic", "feed", "click", any)
                        any.title
                        any.isRead = 1
                        val newsDetailParams = NewsDetailLauncher.NewsDetailParams()
                        newsDetailParams.autoId = any.id
                        newsDetailParams.newsId = any.newsId
                        // History news opens with force type historyToday, and every other item
                        // opens with foryou.
                        newsDetailParams.forceType = if (any.isHistoryNews()) "historyToday" else "foryou"
                        newsDetailParams.recommendSource = 5
                        NewsDetailLauncher.openNewsDetail(fragment.requireActivity(), newsDetailParams)
                    }
                } else if (any is News) {
                    CommentListActivity.Launcher.start(fragment.requireContext(), any.objType, any.newsId)
                }
            }
        }
    }
}
