/*
 * On each page selection, stores the playback position, loads more when moving forward near the
 * list end, reports watch time if the page changed, then updates currentPosition.
 */
package app.video

import androidx.viewpager2.widget.ViewPager2
import com.telrenia.android.localnews.ui.home.video.BaseVideoFragment

class VideoPageChangeCallback(
    private val fragment: BaseVideoFragment,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(i: Int) {
        val fragment = fragment

        fragment.adapter.playbackPosition = i

        if (i > fragment.currentPosition) {
            val remaining = fragment.adapter.videoItems.size - i
            if (remaining <= fragment.maxPreloadCount) {
                fragment.loadNetworkData()
            }
        }

        if (fragment.currentPosition != i) {
            fragment.reportWatchTime()
        }

        // Updated only after the comparisons above, which need the previous page.
        fragment.currentPosition = i
        fragment.pageSelect(i)
    }
}
