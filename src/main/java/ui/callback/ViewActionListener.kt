/*
 * Routes three-argument callbacks by kind. Kinds 0 and 2 load a cached cover image for a News in
 * the topic or search screen. Kind 1 reports a top-list item and opens it from HotNewsActivity.
 * Every other kind submits three strings to CitySearchActivity. The target must match the type its
 * kind casts to, or the cast throws ClassCastException.
 */
package ui.callback

import android.view.View

import androidx.lifecycle.lifecycleScope

import app.newsdetail.NewsDetailLauncher

import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.topic.TopicFragment

import app.news.view.ClickEventType

import app.util2.AnalyticsReporter
import app.util2.isRecentAction
import app.util2.loadCoverImage

/**
 * Three-argument callback shared by several screens; [kind] selects how [target] handles it.
 */
class ViewActionListener(private val target: Any, private val kind: Int) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(first: Any?, second: Any?, third: Any?) {
        when (kind) {
            0 -> {
                val view = first as View
                val type = third as ClickEventType
                // An image loads only for LOAD_CACHE_IMAGE with a News payload and a
                // ShapeableImageView. Any other combination is ignored, but a non-View first
                // argument still fails the cast above.
                if (type == ClickEventType.LOAD_CACHE_IMAGE && second is News && view is ShapeableImageView) {
                    view.loadCoverImage((target as TopicFragment).lifecycleScope, second)
                }
            }
            1 -> {
                val type = third as ClickEventType
                // The click is reported even when second is not a News; only opening the detail
                // page needs one. The ranked rows (NewsRankViewHolder) send a row click as CLICK_NEW.
                if (!isRecentAction() && type == ClickEventType.CLICK_NEW) {
                    AnalyticsReporter.reportEventWithParams("TopNews_Click", "From", "TopList")
                    if (second is News) {
                        RecommendModuleActionEvent.onEvent("TopNewsList", "top", "click", second)
                        NewsDetailLauncher.openNewsDetail(target as HotNewsActivity, second)
                    }
                }
            }
            2 -> {
                val view = first as View
                val type = third as ClickEventType
                if (type == ClickEventType.LOAD_CACHE_IMAGE && second is News && view is ShapeableImageView) {
                    // This is the same rule as kind 0, using SearchNewsFragment's lifecycleScope.
                    view.loadCoverImage((target as SearchNewsFragment).lifecycleScope, second)
                }
            }
            else -> {
                // The arguments arrive as admin area, city, then code. A non-String in any slot
                // throws ClassCastException before the city is submitted.
                val admin = first as String
                val city = second as String
                val code = third as String
                (target as CitySearchActivity).onSubmitCity(admin, city, code)
            }
        }
    }
}
