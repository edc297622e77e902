package com.google.android.exoplayer2.source

import android.os.Handler
import android.os.Message
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment

/**
 * The app's merged handler callback, chosen by kind. Kind 1 is
 * SearchNewsFragment's message 1, which onPrepare queues and sends.
 */
class SearchHandlerCallback(val target: Any?, val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        when (kind) {
            1 -> {
                val fragment = target as SearchNewsFragment
                // GUESS: the tree holds no body for it; after FollowFragment's callback of the same
                // queue, one message drains the queued requests and searches the current key again
                // from the first page (a blank key sends nothing).
                if (fragment.pendingQueue.poll() != null) {
                    fragment.pendingQueue.clear()
                    fragment.viewModel.getSearchNews(fragment.searchKey, true, fragment.isTagSearch)
                }
            }
            else -> {}
        }
        // Returning false lets the Handler's own handleMessage run too.
        return false
    }
}
