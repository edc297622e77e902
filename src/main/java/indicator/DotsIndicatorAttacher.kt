package indicator

import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/** Joins the dots to the pages: the selected page lights its dot. */
class DotsIndicatorAttacher {
    fun attach(indicator: DotsIndicator, pager: ViewPager2) {
        indicator.attachTo(pager)
    }
}
