/*
 * Each message drains at most one queued refresh request of a feed fragment. The fragment's own
 * flag works as a busy gate: while it is set, the handler only re-posts message 1. Once the gate
 * is clear, a polled request empties the list, sets the flag, shows the spinner and starts the
 * load, then schedules the next check.
 */
package app.dispatch

import android.os.Handler
import android.os.Message
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.earthquake.loadData
import app.ui.binding.EarthquakeBinding
import app.ui.binding.RefreshListBinding as RecyclerRefreshBinding
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import kotlinx.coroutines.launch

/**
 * Takes the next queued refresh request of a feed fragment; while a refresh is running
 * the message is posted again every 50 ms.
 *   mode 0: LocalFragment.
 *   other modes: EarthquakeFragment.
 */
internal class FeedPollHandler(
	private val fragment: BaseOldFeedFragment<*>,
	private val mode: Int
) : Handler.Callback {

	override fun handleMessage(message: Message): Boolean {
		return when (mode) {
			0 -> {
				val local = fragment as LocalFragment
				val handler = local.mainHandler
				// networkUnavailable is also set below when a refresh starts, so it holds back a
				// second refresh as well as queued ones.
				if (local.networkUnavailable) {
					handler.removeMessages(1)
					handler.sendEmptyMessageDelayed(1, 50L)
				} else {
					// If the queue is empty, nothing is posted again, so polling stops until a new
					// message arrives.
					val pendingRefresh = local.refreshQueue.poll()
					if (pendingRefresh != null) {
						local.feedAdapter?.submitList(ArrayList())
						local.networkUnavailable = true
						(local.binding as RecyclerRefreshBinding?)?.refreshLayout?.isRefreshing =
							true
						local.exposureTracker?.reset()
						local.localViewModel.requestNews(0)
						// Removing before sending keeps at most one pending message 1.
						handler.removeMessages(1)
						handler.sendEmptyMessageDelayed(1, 50L)
					}
				}
				// Returning false lets the Handler's own handleMessage run as well.
				false
			}
			else -> {
				val earthquake = fragment as EarthquakeFragment
				val handler = earthquake.handler
				if (earthquake.isPaused) {
					handler.removeMessages(1)
					handler.sendEmptyMessageDelayed(1, 50L)
				} else {
					val pendingRefresh = earthquake.pendingRefreshes.poll()
					if (pendingRefresh != null) {
						earthquake.emptyView?.visibility = View.GONE
						earthquake.isPaused = true
						earthquake.feedAdapter?.submitList(ArrayList())
						(earthquake.binding as EarthquakeBinding?)?.swipeRefresh?.isRefreshing = true
						// loadData starts only while the fragment is attached, but isPaused and
						// the spinner are set in either case.
						if (earthquake.isAdded) {
							earthquake.lifecycleScope.launch(
								block = { earthquake.loadData(true) },
							)
						}
						handler.removeMessages(1)
						handler.sendEmptyMessageDelayed(1, 50L)
					}
				}
				false
			}
		}
	}
}
