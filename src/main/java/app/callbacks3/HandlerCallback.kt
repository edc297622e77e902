package app.callbacks3

import android.os.Handler
import android.os.Message
import android.view.View
import androidx.lifecycle.v_2
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment
import com.telrenia.android.localnews.ui.home.local.NorLocalFragment
import app.ui.binding.FeedRefreshBinding
import app.ui.binding.RefreshListBinding3
import `is`.i_2

/**
 * kind 0 expects a CardNewsFragment, and every other kind expects a NorLocalFragment. Returning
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
                        i_2.c(v_2.a(fragment), null, null, { loadDataCoroutine(fragment, true) }, 3)
                        handler.removeMessages(1)
                        handler.sendEmptyMessageDelayed(1, 50L)
                    }
                }
                return false
            }
            else -> {
                val fragment = this@HandlerCallback.fragment as NorLocalFragment
                val isReady = fragment.hasNextPage
                val handler = fragment.handler
                if (isReady) {
                    handler.removeMessages(1)
                    handler.sendEmptyMessageDelayed(1, 50L)
                } else {
                    val dequeued = fragment.pendingRefreshes.poll()
                    if (dequeued != null) {
                        // Set before loading, like isPageVisible above, so later checks wait
                        // instead of starting another refresh.
                        fragment.hasNextPage = true
                        val binding = fragment.binding as RefreshListBinding3?
                        if (binding != null) {
                            binding.refreshLayout.setRefreshing(true)
                        }
                        val tracker = fragment.exposureTracker
                        if (tracker != null) {
                            tracker.reset()
                        }
                        val cityId = fragment.cityId
                        val cityName = fragment.cityName
                        fragment.viewModel.loadCityNews(0, cityId, cityName)
                        handler.removeMessages(1)
                        handler.sendEmptyMessageDelayed(1, 50L)
                    }
                }
                return false
            }
        }
    }
}
