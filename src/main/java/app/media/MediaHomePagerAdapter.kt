/*
 * Supplies the two pages of the media home screen's ViewPager2: position 0 is a MediaHomeFragment
 * and position 1 a MediaVideoFragment. Each fragment gets the activity's id and media type as
 * arguments. These are read from the hosting activity when the page is created, not when the
 * adapter is built.
 */
package app.media

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeFragment
import com.telrenia.android.localnews.ui.news.media.MediaVideoFragment

class MediaHomePagerAdapter : FragmentStateAdapter {
    val activity: MediaHomeActivity

    constructor(
        activity: MediaHomeActivity,
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : super(
        fragmentManager,
        lifecycle
    ) {
        this.activity = activity
    }

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        var fragment: Fragment
        when (position) {
            0 -> {
                fragment = MediaHomeFragment()
                val bundle = Bundle()
                val mediaId = activity.id
                // The media type falls back to 0 when the activity's newsMedia is still null at
                // the moment the page is created.
                val type = activity.newsMedia?.mediaType ?: 0
                bundle.putInt("ex_media_id", mediaId)
                bundle.putInt("ex_media_type", type)
                // Only the home page carries the "from" argument; the video page at position 1
                // leaves it out.
                bundle.putString("from", "mediaHome")
                fragment.setArguments(bundle)
            }
            1 -> {
                fragment = MediaVideoFragment()
                val bundle = Bundle()
                val mediaId = activity.id
                val type = activity.newsMedia?.mediaType ?: 0
                bundle.putInt("ex_media_id", mediaId)
                bundle.putInt("ex_media_type", type)
                fragment.setArguments(bundle)
            }
            else -> {
                // Positions other than 0 and 1 cannot occur while getItemCount returns 2; they
                // fall back to the same home page as position 0.
                fragment = MediaHomeFragment()
                val bundle = Bundle()
                val mediaId = activity.id
                val type = activity.newsMedia?.mediaType ?: 0
                bundle.putInt("ex_media_id", mediaId)
                bundle.putInt("ex_media_type", type)
                bundle.putString("from", "mediaHome")
                fragment.setArguments(bundle)
            }
        }
        return fragment
    }

}
