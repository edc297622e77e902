/*
 * Shows a loaded deep-link news item in the activity's news popup whenever the activity reaches
 * STARTED, because repeatOnLifecycle reruns the block on each restart.
 */
package app.event

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.telrenia.android.localnews.core.eventbus.LoadDeepLink
import com.telrenia.android.localnews.ui.MainActivity

class DeepLinkCollector(
    val activity: MainActivity,
    val link: LoadDeepLink,
) : ActivityCollector<LoadDeepLink> {
    override suspend fun collect() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val dispatcher = activity.newsDispatcher
            // A missing or dismissed dispatcher ends only this run, and the next start checks
            // again.
            if (dispatcher == null || dispatcher.dismissed) {
                return@repeatOnLifecycle
            }
            if (link.loaded) {
                link.news?.let {
                    // The popup's dismiss action is the handler MainActivity gives the same
                    // setData call (RestartAppHandler kind 1).
                    activity.newsDispatcher?.setData(it, RestartAppHandler(activity, 1))
                }
            } else {
                // Later restarts then stop at the guard above.
                activity.newsDispatcher?.dismissed = true
            }
        }
    }
}
