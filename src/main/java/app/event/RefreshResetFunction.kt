/*
 * Event callback for MainActivity chosen by index. Index 0 turns refresh state on while one of the
 * three feed fragments is current. Any other index launches LocalBadgeCoroutine in the activity's
 * lifecycleScope, so the coroutine is tied to that lifecycle.
 */
package app.event

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.post.PostFeedFragment
import kotlinx.coroutines.launch

class RefreshResetFunction(activity: MainActivity, private val index: Int) : Function1<Any?, Unit> {
    private val activity: MainActivity = activity

    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // p1 is a RefreshResetEvent
                if (MainActivity.currentTag == NewsFragment::class.java.name || MainActivity.currentTag == MainLocalFragment::class.java.name || MainActivity.currentTag == PostFeedFragment::class.java.name) {
                    // Only the NewsFragment, MainLocalFragment and PostFeedFragment tags call
                    // setRefreshState(1, true); any other tag, null included, ignores the event.
                    activity.setRefreshState(1, true)
                }
            }
            else -> {
                // p1 is a NewLocalNewsEvent
                activity.lifecycleScope.launch {
                    // Runs inside the launched coroutine, so this invoke returns before the badge
                    // work completes.
                    LocalBadgeCoroutine(activity).invoke(this)
                }
            }
        }
    }
}
