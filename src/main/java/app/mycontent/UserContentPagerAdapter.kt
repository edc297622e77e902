/*
 * Supplies the fragments for three ViewPager2 pages: position 0 is posts, 1 is comments, and any
 * other position is likes. Each page gets the user id under the same EX_KEY_USER_ID argument key.
 * The id is read from the hosting fragment's userIdLiveData when the page is created, so a page
 * that already exists keeps the id it was given.
 */
package app.mycontent

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentPostFragment
import com.telrenia.android.localnews.ui.mycontent.UserContentFragment

class UserContentPagerAdapter(
    private val fragment: UserContentFragment,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * The fixed count of 3 matches the branches in createFragment; position 2 falls through to
     * else.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                MyContentPostFragment().apply {
                    // The id is read at creation time, not when the page is shown, so a later
                    // change to userIdLiveData does not reach this fragment.
                    val userId = fragment.userIdLiveData.value.toLong()
                    arguments = Bundle().apply {
                        putLong("EX_KEY_USER_ID", userId)
                    }
                }
            }
            1 -> {
                MyContentCommentFragment().apply {
                    val userId = fragment.userIdLiveData.value.toLong()
                    arguments = Bundle().apply {
                        putLong("EX_KEY_USER_ID", userId)
                    }
                }
            }
            else -> {
                MyContentLikeFragment().apply {
                    val userId = fragment.userIdLiveData.value.toLong()
                    arguments = Bundle().apply {
                        putLong("EX_KEY_USER_ID", userId)
                    }
                }
            }
        }
    }
}
