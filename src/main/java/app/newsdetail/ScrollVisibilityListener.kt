/*
 * On every scroll change in the observed view tree, asks the web fragment to report the list's
 * visible items. This happens only while some part of the bottom layout is on screen.
 */
package app.newsdetail

import android.graphics.Rect
import android.view.ViewTreeObserver
import app.ui.binding.WebPageBinding
import com.telrenia.android.localnews.ui.news.detail.NewsContentWebFragment

class ScrollVisibilityListener(
    private val fragment: NewsContentWebFragment,
    private val binding: WebPageBinding
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        val rect = Rect()
        if (binding.layoutBottom.getGlobalVisibleRect(rect)) {
            fragment.reportVisibleItems(binding.listContent)
        }
    }
}
