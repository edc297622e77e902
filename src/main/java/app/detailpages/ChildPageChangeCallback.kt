/*
 * Keeps the page counter of ChildDetailActivity in step with its ViewPager2, showing the selected
 * page over the photo count.
 */
package app.detailpages

import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ActivityChildDetailBinding
import com.telrenia.android.localnews.ui.home.en.ChildDetailActivity

class ChildPageChangeCallback(private val activity: ChildDetailActivity) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        (activity.binding as ActivityChildDetailBinding).tvPageIndex.text = "${position + 1}/${activity.photoUrls.size}"
    }

}
