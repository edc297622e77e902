/*
 * Gates HeadlinesFragment's refresh requests through paused2: each message either waits another 50
 * ms or starts one recommended-news load from page 1, after clearing the list and recording the
 * refresh start time.
 */
package app.dispatch

import android.os.Handler
import android.os.Message
import android.view.View
import app.ui.binding.ForYouNewsBinding
import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment

/**
 * Takes the next queued refresh request of HeadlinesFragment; while a refresh is running
 * the message is posted again every 50 ms.
 */
internal class HeadlinesPollHandler(
    private val fragment: HeadlinesFragment
) : Handler.Callback {

	override fun handleMessage(message: Message): Boolean {
		val handler = fragment.mainHandler
		if (fragment.paused2) {
			handler.removeMessages(1)
			handler.sendEmptyMessageDelayed(1, 50L)
		} else {
			val pendingRefresh = fragment.refreshQueue.poll()
			if (pendingRefresh != null) {
				fragment.emptyState?.visibility = View.GONE
				// Set before loading, so later messages only re-post while it stays true.
				fragment.paused2 = true
				fragment.feedAdapter?.submitList(ArrayList())
				fragment.viewModel.isPullRefresh = true
				(fragment.binding as ForYouNewsBinding?)?.refresh?.isRefreshing = true
				fragment.pageIndex = 1
				fragment.viewModel.refreshStartTime = System.currentTimeMillis()
				fragment.viewModel.loadRecommendNews(fragment.pageIndex)
				// Removing first keeps a single pending message 1.
				handler.removeMessages(1)
				handler.sendEmptyMessageDelayed(1, 50L)
			}
		}
		return false
	}
}
