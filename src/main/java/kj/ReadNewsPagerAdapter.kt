/*
 * Backs a two-page ViewPager2 with the activity's own newsFragment and videoFragment instances
 * instead of building new fragments.
 */
package kj

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telrenia.android.localnews.ui.me.read.ReadNewsActivity

class ReadNewsPagerAdapter(
    private val activity: ReadNewsActivity,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 2

    /**
     * Any position other than 0 or 1 falls back to newsFragment, and getItemCount keeps requests
     * within those two.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> activity.newsFragment
            1 -> activity.videoFragment
            else -> activity.newsFragment
        }
    }
}
