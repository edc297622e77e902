/*
 * Supplies the four search result pages to a ViewPager2: news, video, media and content fragments
 * at positions 0 to 3. Each call builds a new fragment instance. Any position outside 0 to 3 falls
 * back to a news fragment.
 */
package app.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telrenia.android.localnews.ui.news.search.SearchContentFragment
import com.telrenia.android.localnews.ui.news.search.SearchMediasFragment
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment
import com.telrenia.android.localnews.ui.news.search.SearchVideoFragment

class SearchPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> SearchNewsFragment()
                1 -> SearchVideoFragment()
                2 -> SearchMediasFragment()
                3 -> SearchContentFragment()
                else -> SearchNewsFragment()
            }
        }

        /**
         * Must stay equal to the number of positions that createFragment maps explicitly.
         */
        override fun getItemCount() = 4
    }
