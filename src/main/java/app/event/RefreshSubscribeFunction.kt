/*
 * Event callback for MainActivity chosen by index. Index 0 updates the menu that belongs to the
 * current feed fragment. Any other index recreates the activity from a coroutine in its
 * lifecycleScope.
 */
package app.event

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.post.PostFeedFragment
import kotlinx.coroutines.launch

class RefreshSubscribeFunction(activity: MainActivity, private val index: Int) : Function1<Any?, Unit> {
    private val activity: MainActivity = activity

    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // p1 is a RefreshEndEvent
                if (MainActivity.currentTag == NewsFragment::class.java.name) {
                    // Each feed tag has its own menu update: the news tag resets the home menu,
                    // and the local and post tags update theirs. An unmatched tag does nothing.
                    activity.resetHomeMenu()
                } else if (MainActivity.currentTag == MainLocalFragment::class.java.name) {
                    activity.updateLocalMenu()
                } else if (MainActivity.currentTag == PostFeedFragment::class.java.name) {
                    activity.updatePostMenu()
                }
            }
            else -> {
                // p1 is a SubscribeEvent
                activity.lifecycleScope.launch {
                    // Because it is launched in lifecycleScope, the recreate does not happen if
                    // that scope is cancelled before the coroutine starts.
                    activity.recreate()
                }
            }
        }
    }
}
