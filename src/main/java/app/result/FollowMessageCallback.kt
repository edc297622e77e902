/*
 * Drives refreshes of the FollowFragment feed from a queue. While a load is active it re-posts
 * message 1 every 50 ms. Once inactive, it takes the next pending entry, clears the feed, and
 * starts loading page 1.
 */
package app.result

import android.os.Handler
import android.os.Message
import app.ui.binding.RecyclerRefreshStubBinding
import com.telrenia.android.localnews.ui.home.find.FollowFragment

class FollowMessageCallback(private val followFragment: FollowFragment) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        val uiHandler = followFragment.uiHandler
        if (followFragment.isActive) {
            // Removing before sending keeps at most one message 1 pending on uiHandler.
            uiHandler.removeMessages(1)
            uiHandler.sendEmptyMessageDelayed(1, 50L)
        } else {
            // With an empty queue nothing is posted, so polling stops until another message
            // arrives.
            val nxt = followFragment.pendingQueue.poll()
            if (nxt != null) {
                followFragment.isActive = true
                followFragment.feedAdapter?.setData(ArrayList())
                followFragment.viewModel.isRefresh = true
                (followFragment.binding as RecyclerRefreshStubBinding?)?.refresh?.isRefreshing = true
                followFragment.pageIndex = 1
                followFragment.viewModel.loadForYouNews(followFragment.pageIndex)
                uiHandler.removeMessages(1)
                uiHandler.sendEmptyMessageDelayed(1, 50L)
            }
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false
    }
}
