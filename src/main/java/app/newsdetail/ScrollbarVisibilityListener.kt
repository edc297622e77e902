/*
 * On each global layout, until the scrollbar has been shown once, it reports the visible list
 * items and shows the scrollbar if the list can still scroll down, otherwise hides it.
 */
package app.newsdetail

import android.view.View
import android.view.ViewTreeObserver
import app.ui.binding.WebPageBinding
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsContentWebFragment

class ScrollbarVisibilityListener(
    private val fragment: NewsContentWebFragment,
    private val binding: WebPageBinding,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (!fragment.scrollbarShown) {
            val canScrollVertically = binding.listContent.canScrollVertically(1)
            val canScrollVertically2 = binding.listContent.canScrollVertically(1)
            fragment.reportVisibleItems(binding.listContent)
            // Only this check, taken after reportVisibleItems, decides visibility; once
            // scrollbarShown is set, later layouts do nothing.
            val canScrollVertically3 = binding.listContent.canScrollVertically(1)
            if (canScrollVertically3) {
                fragment.scrollbarShown = true
                binding.scrollbar.visibility = View.VISIBLE
            } else {
                binding.scrollbar.visibility = View.INVISIBLE
            }
        }
    }
}
