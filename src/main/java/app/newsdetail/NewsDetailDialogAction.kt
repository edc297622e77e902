/*
 * Action run from the news detail bottom dialog: it stores the next news on the fragment as
 * relateNews2, then shows an app-open ad whose callback receives the fragment and that news.
 */
package app.newsdetail

import ads3.AdManager
import app.callbacks.NewsDetailAdCallback
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import kotlin.jvm.internal.Ref

class NewsDetailDialogAction(
    private val fragment: BaseNewsContentFragment<*>,
    private val nextNews: News
) : Function0<Any?> {
    override fun invoke(): Any? {
        fragment.relateNews2 = nextNews
        AdManager.showAppOpenAd(fragment.requireActivity(), "NewsDetails_BottomDialoge", NewsDetailAdCallback(
            Ref.BooleanRef(), fragment, nextNews, 1))
        return Unit
    }
}
