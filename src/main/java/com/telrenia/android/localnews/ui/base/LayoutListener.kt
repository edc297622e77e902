/*
 * Inserts the fragment's empty view into the list layout once the swipe-refresh view has been
 * measured. It is registered on the view tree by NewsListFragment.showEmptyState and removes
 * itself after its first pass with a non-zero height.
 */
package com.telrenia.android.localnews.ui.base

import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.localnews.widget.EmptyView
import app.ui.binding.FragmentNewsListBinding

class LayoutListener(
    private val binding: FragmentNewsListBinding,
    private val fragment: NewsListFragment,
    private val emptyView: EmptyView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        runCatching {
            // A zero height means layout has not finished, so the listener stays registered and
            // tries again on the next layout pass.
            if (binding.swipeRefresh.height != 0) {
                // Removed before the view is added, so the insertion happens only once.
                binding.swipeRefresh.viewTreeObserver.removeOnGlobalLayoutListener(this)
                fragment.getHeaderOffset().run {
                    binding.content.addView(
                        fragment.emptyView!!, 0,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            if (this <= 0) {
                                binding.swipeRefresh.height
                            } else {
                                this
                            }
                        )
                    )
                }
                emptyView.bringToFront()
            }
        }.exceptionOrNull()?.printStackTrace()
    }
}
