/*
 * Supplies the pages of a ViewPager2. Page 0 is a top-news list marked as coming from "Me" with
 * nested scrolling turned on. Pages 1 and 2 are UserReactionAndPostFragment instances that differ
 * only in show type, 0 or 1, and both get user id 0. Each page is a new fragment whose arguments
 * are filled in before it is returned.
 */
package app.news.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment

class MePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * The count is fixed at 3, so only positions 0 to 2 are asked for, and the else branch builds
     * the same page as position 0.
     */
    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {

                val t_news_fragment = TopNewsFragment()
                // apply returns the fragment itself, so this branch yields it. The argument key
                // names come from the fragment's own properties.
                t_news_fragment.apply {
                    arguments = Bundle().apply {
                        putString(t_news_fragment.fromKey, "Me")
                        putBoolean(t_news_fragment.nestedScrollingKey, true)
                    }
                }
            }
            1->{
                val b = UserReactionAndPostFragment()

                // Arguments are set before the fragment is returned, because the adapter adds it
                // only after this.
                b.arguments =
                    Bundle().apply {
                        putInt("EX_KEY_SHOW_TYPE", 0)
                        putLong("EX_KEY_USER_ID", 0)
                    }
                b
            }
            2->{
                val b = UserReactionAndPostFragment()

                b.arguments =
                    Bundle().apply {
                        putInt("EX_KEY_SHOW_TYPE", 1)
                        putLong("EX_KEY_USER_ID", 0)
                    }
                b
            }
            else -> {
                val t_news_fragment = TopNewsFragment()
                t_news_fragment.apply {
                    arguments = Bundle().apply {
                        putString(t_news_fragment.fromKey, "Me")
                        putBoolean(t_news_fragment.nestedScrollingKey, true)
                    }
                }
            }
        }
    }
}
