package app.callbacks3

import android.os.Handler
import android.os.Message
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment
import app.ui.binding.FeedRefreshBinding
import app.ui.binding.FragmentNorLocalNewsBinding
import kotlinx.coroutines.launch

/**
 * kind 0 expects a CardNewsFragment; other kinds do nothing here. Returning
 * false lets the Handler's own handleMessage run as well.
 */
class HandlerCallback(val fragment: BaseOldFeedFragment<*>, val kind: Int) : Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        when (kind) {
            0 -> {
                val fragment = this@HandlerCallback.fragment as CardNewsFragment
                val isReady = fragment.isPageVisible
                val handler = fragment.loadHandler
                // While a load is running, check again shortly
                if (isReady) {
                    // Removing before sending keeps at most one what=1 message queued, so repeated
                    // checks don't pile up.
                    handler.removeMessages(1)
                    handler.sendEmptyMessageDelayed(1, 50L)
                } else {
                    // One pending entry is taken per pass. A null from poll schedules nothing, so
                    // the 50 ms checks stop.
                    val dequeued = fragment.pendingLoads.poll()
                    if (dequeued != null) {
                        val errorView = fragment.errorView
                        if (errorView != null) {
                            errorView.visibility = View.GONE
                        }
                        // Set before the load starts, so the next check reschedules instead of
                        // taking another entry. This keeps one load running at a time.
                        fragment.isPageVisible = true
                        val adapter = fragment.feedAdapter
                        if (adapter != null) {
                            adapter.submitList(ArrayList())
                        }
                        val binding = fragment.binding as FeedRefreshBinding?
                        if (binding != null) {
                            binding.refresh.setRefreshing(true)
                        }
                        fragment.lifecycleScope.launch(block = { loadDataCoroutine(fragment, true) })
                        handler.removeMessages(1)
                        handler.sendEmptyMessageDelayed(1, 50L)
                    }
                }
                return false
            }
            // The merged class's other kind drove NorLocalFragment's page queue; that fragment is
            // another version's, which nothing in this tree creates and which stays out of the
            // build: left out.
            else -> return false
        }
    }
}
