/*
 * Polls the fragment's message queue from its UI handler and, when an item is waiting and the
 * fragment isn't marked busy, resets the news feed and reloads page 0 of the current category,
 * then polls again every 50 ms.
 */
package app.dispatch

import android.os.Handler
import android.os.Message
import android.view.View
import app.ui.binding.RecyclerRefreshBinding2
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment

class NewsFeedHandlerCallback(val fragment: PreferenceFragment) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (fragment.resumed) {
            // Busy: check the queue again shortly.
            fragment.uiHandler.removeMessages(1)
            fragment.uiHandler.sendEmptyMessageDelayed(1, 50L)
        } else if (fragment.messageQueue.poll() != null) {
            fragment.emptyView?.visibility = View.GONE
            fragment.resumed = true
            fragment.feedAdapter?.submitList(ArrayList())
            fragment.viewModel.canLoadCity = true
            (fragment.binding as RecyclerRefreshBinding2?)?.refresh?.isRefreshing = true
            fragment.category?.let {
                fragment.viewModel.loadCategoryNews(it, 0)
            }
            // Removing before sending leaves at most one pending message 1 on the handler, so
            // repeated calls don't pile up extra polls.
            fragment.uiHandler.removeMessages(1)
            fragment.uiHandler.sendEmptyMessageDelayed(1, 50L)
        }
        // Returning false lets the Handler's own handleMessage run after this callback for the
        // same message.
        return false
    }
}
