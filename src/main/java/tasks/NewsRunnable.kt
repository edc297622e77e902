package tasks

import adapter.TrackedFeedScrollListener
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import kotlin.jvm.internal.Ref

/**
 * Reports one news row as shown, posted by TrackedFeedScrollListener for each fully visible row
 * with the row's module ("feed", "feed_edited", "LocalTop", "top"). Kind 1 is that report.
 * GUESS: the tree holds only the call. The page is the one the feed's clicks report under
 * (foryou, local; TopNewsList for the hot list), the others by RecommendModuleActionEvent's page
 * names; RecommendModuleActionEvent sends each show once per page and module.
 */
class NewsRunnable(
    private val listener: TrackedFeedScrollListener,
    private val from: Ref.ObjectRef<String>,
    private val news: News,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind != 1) return
        val page = when (listener.fromTag) {
            "foryouNews" -> RecommendModuleActionEvent.PAGE_FORYOU
            "localNews" -> RecommendModuleActionEvent.PAGE_LOCAL
            "preferenceNews" -> RecommendModuleActionEvent.PAGE_CATEGORY_TAB
            "topicNews" -> RecommendModuleActionEvent.PAGE_TOPIC
            "headLinesNews" -> RecommendModuleActionEvent.PAGE_LATEST
            "HotNews" -> RecommendModuleActionEvent.PAGE_TOP_NEWS_LIST
            else -> RecommendModuleActionEvent.PAGE_OTHER
        }
        RecommendModuleActionEvent.onEvent(page, from.element ?: "feed", RecommendModuleActionEvent.action_show, news)
    }
}
