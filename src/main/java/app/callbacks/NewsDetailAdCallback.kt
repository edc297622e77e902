package app.callbacks

import ads3.NativeAdCallback
import app.newsdetail.NewsDetailLauncher
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import kotlin.jvm.internal.Ref

/**
 * The app-open ad shown before the detail's most-comment popup opens its news
 * (app/newsdetail/NewsDetailDialogAction, kind 1; the news is kept as the fragment's pending
 * relateNews2 first).
 * GUESS: the tree holds no body; it acts as the detail's recommended-news ad callback
 * (ads.RecommendedNewsAdCallback, built the same way by app/dispatch/FragmentClickHandler) does:
 * once the ad's state changes, the news opens, once, guarded by [opened].
 */
class NewsDetailAdCallback(
    private val opened: Ref.BooleanRef,
    private val fragment: BaseNewsContentFragment<*>,
    private val news: News,
    private val kind: Int
) : NativeAdCallback {

    override fun onAdStateChanged(state: Boolean) {
        if (opened.element) return
        opened.element = true
        val activity = fragment.activity ?: return
        if (!activity.isFinishing && !activity.isDestroyed) {
            NewsDetailLauncher.openNewsDetail(activity, news)
        }
    }
}
