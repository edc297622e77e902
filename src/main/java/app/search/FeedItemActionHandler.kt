/*
 * Routes list-item events to behaviour chosen by kind. Kind 0 loads cover images for a
 * SearchContentFragment. Kind 1 opens the news detail page from a TopNewsFragment and reports
 * where the click came from. Any other kind loads cover images for an EarthquakeFragment. The
 * fragment passed in must match the kind, because each branch casts it directly and a mismatch
 * throws ClassCastException. In every branch, event types other than the one it handles are
 * ignored.
 */
package app.search

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.news.view.ClickEventType
import app.newsdetail.NewsDetailLauncher
import app.util2.AnalyticsReporter
import app.util2.isRecentAction
import app.util2.loadCoverImage
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment
import com.telrenia.android.localnews.ui.news.search.SearchContentFragment
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment

/**
 * kind is fixed at construction, so one handler instance always takes the same branch in invoke.
 */
class FeedItemActionHandler(private val fragment: BaseBindingFragment<*>, private val kind: Int) : Function3<View, Any?, ClickEventType, Unit> {
    override fun invoke(view: View, data: Any?, type: ClickEventType) {
        when(kind) {
            0 ->{
                when (type) {
                    ClickEventType.LOAD_CACHE_IMAGE -> {
                        if (data is News && view is ShapeableImageView) {
                            // The fragment's lifecycleScope is handed to the image loader, which
                            // ties the load to that fragment.
                            view.loadCoverImage((fragment as SearchContentFragment).lifecycleScope, data)
                        }
                    }
                    else -> {
                    }
                }
            }
            1 ->{
                // Clicks are dropped while isRecentAction returns true.
                if (!isRecentAction()) {
                    when (type) {
                        ClickEventType.ITEM_CLICKED -> {
                            if (data is News) {
                                val topNewsFragment = fragment as TopNewsFragment
                                val from = topNewsFragment.pageType
                                val eventFrom : String
                                // Maps pageType to the eventFrom sent to the detail page,
                                // reporting TopNews_Click on the way. For example, "Search"
                                // reports From=Search but sends "SearchTop". An unknown page type
                                // sends "SearchTop" and reports no TopNews_Click event.
                                eventFrom = when (from) {
                                    "Me" -> {
                                        AnalyticsReporter.reportEventWithParams("TopNews_Click", "From", "Me_Topnews")
                                        "Me_Topnews"
                                    }
                                    "Search" -> {
                                        AnalyticsReporter.reportEventWithParams("TopNews_Click", "From", "Search")
                                        "SearchTop"
                                    }
                                    "home_top_news" -> {
                                        AnalyticsReporter.reportEventWithParams("TopNews_Click", "From", "Topnews_Module")
                                        "home_top_news"
                                    }
                                    "home_follow_empty" -> {
                                        AnalyticsReporter.reportEventWithParams("TopNews_Click", "From", "Following_Topnews")
                                        "home_follow_empty"
                                    }
                                    else -> {
                                        "SearchTop"
                                    }
                                }

                                // The recommendation click event is sent before the detail page
                                // opens and is keyed by the fragment's tabName.
                                RecommendModuleActionEvent.onEvent(topNewsFragment.tabName, "top", "click", data)
                                val activity = topNewsFragment.requireActivity()
                                // Items flagged isHistoryNews force the historyToday type; every
                                // other item forces foryou.
                                val contentType = if (data.isHistoryNews) "historyToday" else "foryou"

                                // The params carry both the local autoId and the newsId, along
                                // with the click origin and content type chosen above.
                                val builder = NewsDetailLauncher.NewsDetailParams()
                                builder.autoId = data.id
                                builder.newsId = data.newsId
                                builder.eventFrom = eventFrom
                                builder.forceType = contentType
                                builder.recommendSource = 3
                                NewsDetailLauncher.start(activity, builder)
                            }
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                // Mirrors kind 0, but scopes the image load to an EarthquakeFragment.
                when (type) {
                    ClickEventType.LOAD_CACHE_IMAGE -> {
                        if (data is News && view is ShapeableImageView) {
                            view.loadCoverImage((fragment as EarthquakeFragment).lifecycleScope, data)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
