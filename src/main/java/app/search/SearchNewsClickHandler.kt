/*
 * Handles item clicks in SearchNewsFragment's list. The clicked News is first marked as read.
 * Then, if the fragment is hosted in SearchActivity and a search key is set, the news detail page
 * opens with that key and upEventFrom. Other event types, and clicks made while isRecentAction
 * returns true, are ignored.
 */
package app.search

import android.view.View
import app.news.view.ClickEventType
import app.newsdetail.NewsDetailLauncher
import app.util2.isRecentAction
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment

class SearchNewsClickHandler(private var fragment: SearchNewsFragment, val upEventFrom: String) : Function3<View, Any?, ClickEventType, Unit> {

    override fun invoke(view: View, data: Any?, type: ClickEventType) {
        if (!isRecentAction()) {
            when (type) {
                ClickEventType.ITEM_CLICKED -> {
                    // ITEM_CLICKED must carry a News, because this cast throws on anything else.
                    val news = data as News
                    // The item is marked read before the host and key checks, so it stays read
                    // even when no page opens.
                    update(news)
                    if (fragment.activity is SearchActivity) {
                        val activity = fragment.requireActivity()
                        val searchKey = fragment.searchViewModel().searchKeyLive.value
                        // Only open the detail page when a search key is present
                        if (searchKey != null && searchKey.isNotEmpty()) {
                            val builder = NewsDetailLauncher.NewsDetailParams()
                            builder.autoId = news.id
                            builder.newsId = news.newsId
                            builder.from = 5
                            builder.searchKey = searchKey
                            builder.eventFrom = upEventFrom
                            builder.forceType = "foryou"
                            NewsDetailLauncher.start(activity, builder)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Changes the News in place rather than on a copy, setting read to 1.
     */
    private fun update(news: News){
        news.read = 1
    }
}
