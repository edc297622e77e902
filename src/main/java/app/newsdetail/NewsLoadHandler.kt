/*
 * Reacts to two fragment events by type. Type 0 applies a follow or unfollow FollowEvent to the
 * loaded news when its mediaId matches, then refreshes the adapter's follow state. Other types
 * unwrap a SingleEvent of News. They either display that news and record it, or ask the view model
 * to load news by id.
 */
package app.newsdetail

import androidx.lifecycle.viewModelScope
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.news.view.SingleEvent

class NewsLoadHandler(
    private val fragment: BaseNewsContentFragment<*>,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val event = value as FollowEvent
                val news = fragment.news
                if (news != null && news.mediaId == event.mediaId) {
                    if (event.isFollow) {
                        // followed is stored as 1 or 0, not as a Boolean.
                        news.followed = 1
                    } else {
                        news.followed = 0
                    }
                    fragment.adapter?.updateFollowState(news)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val event = value as SingleEvent<News>?
                val news = event?.getContentIfNotHandled()
                // A null event, a null content value, or an id of 0 all fall through to the load
                // request below.
                if (news != null && news.id != 0L) {
                    // The news is stored on the fragment and noCover is set before showNews runs.
                    // History saving runs on IO in the view model's scope, using the shared
                    // exception handler.
                    fragment.news = news
                    fragment.noCover = !news.noPicModeHasCover()
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                        viewModel.saveHistory(news)
                    }
                    if (fragment.adapter != null && fragment.from != null) {
                        news.isVideoNews()
                    }
                    news.mediaName
                    fragment.showNews()
                    val reportViewModel = fragment.viewModel
                    // from and referrer are read now, so the read report uses the values present
                    // when the news was shown.
                    val from = fragment.from
                    val referrer = fragment.referrer
                    reportViewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                        reportViewModel.reportRead(news, from, referrer)
                    }
                } else {
                    // A newsNewsId of 0 means no load is attempted. The flag arguments come from
                    // newsFrom and from comparing from with Post_Link_News.
                    if (fragment.newsNewsId != 0L) {
                        fragment.viewModel.loadNews(
                            fragment.newsNewsId,
                            fragment.newsFrom == 100016,
                            true,
                            fragment.from == "Post_Link_News"
                        )
                    }
                }
            }
        }
    }
}
