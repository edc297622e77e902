package router

import androidx.fragment.app.FragmentActivity
import app.newsdetail.NewsDetailLauncher
import com.telrenia.android.localnews.model.News

/** Opens a news in the detail screen, under the name and form the listen-news rows call. */
object NewsRouter {
    @Suppress("UNUSED_PARAMETER")
    fun openNews(activity: FragmentActivity, from: String, news: News, extra: Any?) =
        NewsDetailLauncher.openNewsDetail(activity, news)
}
