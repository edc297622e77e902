/*
 * Runs the ForYou feed refresh queue as a 50 ms polling loop on the fragment's refreshHandler.
 * Each message either waits out a refresh that is still active or, once none is active, dequeues
 * one pending request and starts it: it sets the active flag, posts a start event, empties the
 * list, shows the spinner and loads local news from page 0. With nothing active and nothing
 * queued, no further message is sent and the loop ends.
 */
package app.dispatch

import android.os.Handler
import android.os.Message
import app.ui.binding.ForYouNewsBinding
import com.telrenia.android.localnews.core.eventbus.ForyouRefreshStartEvent
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import java.util.ArrayList

/**
 * Message handler for ForYou feed refresh queue processing.
 */
class ForyouRefreshHandler(private val fragment: ForyouFragment) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        val frag = fragment as ForyouFragment
        if (frag.active) {
            val h = frag.refreshHandler
            h.removeMessages(1)
            frag.refreshHandler.sendEmptyMessageDelayed(1, 50)
        } else if (frag.pendingRefreshes.poll() != null) {
            frag.active = true
            val evt = ForyouRefreshStartEvent()
            val eventManager = EventViewModelProvider.getEventViewModel() as EventViewModel?
            if (eventManager != null) {
                eventManager.post(false, ForyouRefreshStartEvent::class.java.name, evt as Any)
            }
            frag.feedAdapter?.submitList(ArrayList())
            frag.getViewModel().canLoadLocal = true
            val binding = frag.binding as ForYouNewsBinding?
            if (binding != null) {
                binding.refresh.isRefreshing = true
            }
            frag.getViewModel().loadLocalNews(0)
            frag.refreshHandler.removeMessages(1)
            frag.refreshHandler.sendEmptyMessageDelayed(1, 50)
        }
        // Returning false lets the Handler's own handleMessage run as well, and msg.what is never
        // checked.
        return false
    }
}
