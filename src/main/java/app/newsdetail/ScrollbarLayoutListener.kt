/*
 * Runs on every global layout of the news HTML content until the list is found to scroll down. It
 * reports the visible items on each pass, then latches scrollbarVisible so later layouts do
 * nothing.
 */
package app.newsdetail

import android.view.View
import android.view.ViewTreeObserver
import app.ui.binding.NewsContentBinding
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsContentHtmlFragment

class ScrollbarLayoutListener(
    val fragment: NewsContentHtmlFragment,
    val binding: NewsContentBinding
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (!fragment.scrollbarVisible) {
            val scrollable = binding.listContent.canScrollVertically(1)
            val rv = binding.listContent
            rv.canScrollVertically(1)
            fragment.reportVisibleItems(rv)
            // INVISIBLE in the other branch keeps the scrollbar's layout space, and the check
            // repeats on the next layout.
            if (rv.canScrollVertically(1)) {
                // 说明内容超过一页，有滚动
                fragment.scrollbarVisible = true
                binding.scrollbar.visibility = View.VISIBLE
            } else {
                // 不滚动，不显示滚动条
                binding.scrollbar.visibility = View.INVISIBLE
            }
        }
    }
}
