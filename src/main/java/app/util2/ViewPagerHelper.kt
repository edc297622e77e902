package app.util2

import androidx.viewpager2.widget.ViewPager2

/**
 * Pager helpers. reset detaches the pager's current adapter, so that a rebuilt page list is set
 * on a pager holding no pages of the old one.
 */
object ViewPagerHelper {
    fun reset(pager: ViewPager2) {
        pager.adapter = null
    }
}
