/*
 * Pins the notice pager's height to its first positive measured height, then unregisters itself so
 * that later layouts keep that fixed value.
 */
package app.news.home

import android.view.ViewTreeObserver
import app.ui.binding.FragmentNoticeBinding

class HeightFixListener(val binding: FragmentNoticeBinding) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val w = binding.pager
        // A height of 0 means the pager is not measured yet, so the listener stays registered for
        // the next pass.
        if (w.measuredHeight > 0) {
            w.layoutParams.height = w.measuredHeight
            w.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
