/*
 * Page callback that refreshes the card fragment's page controls whenever ViewPager2 selects a
 * page; the index is ignored.
 */
package app.callbacks3

import androidx.viewpager2.widget.ViewPager2
import com.telrenia.android.localnews.ui.home.ko.CardNewsContentFragment

class CardPageChangeListener(
    private val fragment: CardNewsContentFragment
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(i: Int) {
        CardNewsContentFragment.updatePageControls(fragment)
    }
}
