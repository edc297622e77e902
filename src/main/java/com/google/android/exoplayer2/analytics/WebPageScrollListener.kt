package com.google.android.exoplayer2.analytics

import androidx.core.widget.NestedScrollView
import app.ui.binding.WebPageBinding
import com.telrenia.android.localnews.ui.news.detail.NewsContentWebFragment

/**
 * The web news detail's scroll listener on its scrolling column (NewsContentWebFragment:
 * `binding.scrollView.setOnScrollChangeListener(WebPageScrollListener(this, binding))`).
 */
class WebPageScrollListener(
    private val fragment: NewsContentWebFragment,
    private val binding: WebPageBinding
) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // GUESS: the tree holds no body for this; only its call site. The exposure step depends on
        // where the page ends inside this column, so a scroll raises the fragment's highest step
        // the way the list's own scroll listener does.
        val exposureStep = fragment.computeExposureStep()
        if (fragment.maxScrollOffset < exposureStep) {
            fragment.maxScrollOffset = exposureStep
        }
    }
}
