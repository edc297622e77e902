/*
 * Switches the bottom navigation to the video tab for the event's news item by posting the work to
 * the navigation view's queue, so it runs later on the UI thread.
 */
package app.event

import app.ui.binding.ActivityMainBinding
import com.telrenia.android.localnews.core.eventbus.OpenMainVideoEvent
import com.telrenia.android.localnews.ui.MainActivity

class OpenVideoCollector(
    val activity: MainActivity,
    val event: OpenMainVideoEvent
) :
    ActivityCollector<OpenMainVideoEvent> {
    override suspend fun collect() {
        val layoutBinding = activity.binding as ActivityMainBinding
        layoutBinding.bottomNav.post(
            SelectVideoTabRunnable(
                activity, event.newsId, false
            )
        )
    }
}
