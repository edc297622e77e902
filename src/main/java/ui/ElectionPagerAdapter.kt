/*
 * Feeds a ViewPager2 three pages taken from properties of the owning ElectionHomeFragment:
 * position 0 gives the candidate page, 1 the schedule page, any other the discussion page.
 */
package ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telrenia.android.localnews.ui.election.ElectionHomeFragment

class ElectionPagerAdapter(
    val fragment: ElectionHomeFragment,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return 3
    }

    /**
     * Positions past 1 all fall to the discussion page, so the count of 3 and these branches must
     * change together.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                fragment.candidateFragment
            }
            1 -> {
                fragment.scheduleFragment
            }
            else -> {
                fragment.discussFragment
            }
        }
    }
}
