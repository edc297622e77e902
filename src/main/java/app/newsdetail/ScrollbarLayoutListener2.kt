/*
 * On each layout pass, this reports the list's visible items and shows the scrollbar once the list
 * can scroll down. That happens only until the fragment's scrollbarShown flag is set; before then,
 * a list that cannot scroll keeps the bar invisible, which keeps its space.
 */
package app.newsdetail

import android.view.View
import android.view.ViewTreeObserver
import app.ui.binding.NewsContentBinding
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsContentFragment

class ScrollbarLayoutListener2(
    @JvmField val fragment: NewsContentFragment,
    @JvmField val binding: NewsContentBinding
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (!fragment.scrollbarShown) {
            binding.listContent.canScrollVertically(1)
            val list = binding.listContent
            val scrollViewChildHeight = list.canScrollVertically(1)
            fragment.reportVisibleItems(list)
            val scrollBar = binding.scrollbar
            // Setting the flag stops all later checks and reports, so the bar is never hidden
            // again from here.
            if (list.canScrollVertically(1)) {
                fragment.scrollbarShown = true
                scrollBar.visibility = View.VISIBLE
            } else {
                scrollBar.visibility = View.INVISIBLE
            }
        }
    }
}
