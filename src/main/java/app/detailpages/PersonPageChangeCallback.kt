/*
 * Shows the selected ViewPager2 page of PersonDetailActivity as a one-based index over its photo
 * count.
 */
package app.detailpages

import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ActivityPersonDetailBinding
import com.telrenia.android.localnews.ui.home.en.PersonDetailActivity

class PersonPageChangeCallback(private val activity: PersonDetailActivity) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        (activity.binding as ActivityPersonDetailBinding).tvPageIndex.text = "${position + 1}/${activity.photoUrls.size}"
    }

}
