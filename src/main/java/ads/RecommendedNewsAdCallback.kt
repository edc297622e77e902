package ads

import ads3.NativeAdCallback
import androidx.fragment.app.FragmentActivity
import app.newsdetail.NewsDetailLauncher
import com.telrenia.android.localnews.model.News
import kotlin.jvm.internal.Ref

/**
 * The app-open ad shown before a recommended news opens (the weather screen's recommended-news
 * tap: app/dispatch/ModuleItemClickHandler, "the news is not opened here but passed to the
 * app-open ad callback"). Like the weather screen's back-press ad callback, it acts once the ad's
 * state changes (shown and closed, or not shown): the news opens, once, guarded by [opened].
 */
class RecommendedNewsAdCallback(
    private val opened: Ref.BooleanRef,
    private val activity: FragmentActivity,
    private val news: News
) : NativeAdCallback {

    override fun onAdStateChanged(state: Boolean) {
        if (opened.element) return
        opened.element = true
        if (!activity.isFinishing && !activity.isDestroyed) {
            NewsDetailLauncher.openNewsDetail(activity, news)
        }
    }
}
