/*
 * Waits for a global layout pass in which the pager has a positive measured height, fixes that
 * height into its layout params, then unregisters itself.
 */
package ui

import android.view.ViewTreeObserver
import app.ui.binding.TabPagerBinding

class HeightSyncLayoutListener(binding: TabPagerBinding) : ViewTreeObserver.OnGlobalLayoutListener {
    val binding: TabPagerBinding

    init {
        this.binding = binding
    }

    override fun onGlobalLayout() {
        binding.let {
            if (it.pager.measuredHeight > 0) {
                val lp = it.pager.layoutParams
                lp.height = it.pager.measuredHeight
                it.pager.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
