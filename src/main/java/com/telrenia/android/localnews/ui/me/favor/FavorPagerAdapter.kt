/*
 * Backs a two-page ViewPager2 of favourites, with page 0 holding the news list and page 1 the
 * video list.
 */
package com.telrenia.android.localnews.ui.me.favor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FavorPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // Any position other than 1 yields the news page, including positions beyond the count of
        // 2.
        return when (position) {
            0 -> FavorNewsFragment.newInstance()
            1 -> FavorVideoFragment()
            else -> FavorNewsFragment.newInstance()
        }
    }
}
