/*
 * Supplies the pages of a ViewPager2 for one of three hosts. Both the page count and each page's
 * fragment branch on kind, and host is cast to the matching type before any of its fields are
 * read. Kind 0 builds two new UserReactionAndPostFragment pages that differ only in their
 * show-type argument. Kind 1 returns fragments the activity already holds, and other kinds mix
 * held fragments with newly built CommentNoticeFragment pages. A host whose type does not match
 * kind fails with a ClassCastException when its first page is created.
 */
package app.userhome.report

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telrenia.android.localnews.ui.home.NoticeFragment
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import com.telrenia.android.localnews.ui.post.PostQuoteActivity
import com.telrenia.android.localnews.ui.user.UserHomePageActivity

// kind picks the host: 0 = UserHomePageActivity, 1 = PostQuoteActivity, else NoticeFragment
class MultiTabPagerAdapter(
    val host: Any,
    fm: FragmentManager,
    lifecycle: Lifecycle,
    val kind: Int
) : FragmentStateAdapter(fm, lifecycle) {
    /**
     * Kinds 0 and 1 have two pages and any other kind has four, so the pager only asks for
     * positions below these counts and the else branches in createFragment act as fallbacks.
     */
    override fun getItemCount(): Int {
        return when (kind) {
            0 -> 2
            1 -> 2
            else -> 4
        }
    }

    override fun createFragment(position: Int): Fragment {
        return when (kind) {
            0 -> {
                // The cast happens on every call, so a wrong host surfaces when a page is created,
                // not when the adapter is constructed.
                val activity = host as UserHomePageActivity
                when (position) {
                    0 -> {
                        // Position 0 passes show type 0, position 1 show type 1; with userId 42
                        // the second tab's Bundle holds EX_KEY_SHOW_TYPE=1 and EX_KEY_USER_ID=42.
                        UserReactionAndPostFragment().apply {
                            arguments = Bundle().apply {
                                putInt("EX_KEY_SHOW_TYPE", 0)
                                putLong("EX_KEY_USER_ID", activity.userId)
                            }
                        }
                    }
                    1 -> {
                        UserReactionAndPostFragment().apply {
                            arguments = Bundle().apply {
                                putInt("EX_KEY_SHOW_TYPE", 1)
                                putLong("EX_KEY_USER_ID", activity.userId)
                            }
                        }
                    }
                    else -> {
                        // This is the same page as position 0.
                        UserReactionAndPostFragment().apply {
                            arguments = Bundle().apply {
                                putInt("EX_KEY_SHOW_TYPE", 0)
                                putLong("EX_KEY_USER_ID", activity.userId)
                            }
                        }
                    }
                }
            }
            1 -> {
                val activity = host as PostQuoteActivity
                when (position) {
                    // These are instances owned by the host rather than new ones, so the host's
                    // fields must be set before the pager first asks for these positions.
                    0 -> activity.newsFragment
                    1 -> activity.videoFragment
                    else -> activity.newsFragment
                }
            }
            else -> {
                val activity = host as NoticeFragment
                when (position) {
                    0 -> activity.newsFragment
                    1 -> activity.pushVideoFragment
                    // Position 2 gets KEY_IS_CONTENT=1, while position 3 gets a
                    // CommentNoticeFragment with no arguments.
                    2 -> {
                        CommentNoticeFragment().apply {
                            arguments = Bundle().apply {
                                putInt("KEY_IS_CONTENT", 1)
                            }
                        }
                    }
                    else -> CommentNoticeFragment()
                }
            }
        }
    }
}
