/*
 * Runs after a post-feed refresh. Only when finalRefresh is set does it scroll the list to the top
 * and post a RefreshEndEvent under its class name.
 */
package app.post

import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.ui.post.PostFeedFragment
import viewmodel.events.EventViewModelProvider

class RefreshEndRunnable(private val finalRefresh: Boolean, private val fragment: PostFeedFragment) : Runnable {

    override fun run() {
        if (finalRefresh) {
            // Any exception from the scroll or the post is printed and swallowed, so run never
            // throws to its caller.
            try {
                fragment.binding?.newsList?.scrollToPosition(0)
                val event = RefreshEndEvent()
                EventViewModelProvider.getEventViewModel()?.post(false, RefreshEndEvent::class.java.name, event)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
