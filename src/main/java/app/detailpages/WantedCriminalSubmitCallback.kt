package app.detailpages

import app.ui.binding.FragmentNewsListBinding
import com.telrenia.android.localnews.ui.home.en.WantedCriminalFragment

/**
 * The commit callback of the wanted list's submitList (merged case ViewClickEventHandler kind 2):
 * after a pull-to-refresh ([wasRefreshing]) the list goes back to its top. GUESS: the tree shows
 * only the call; the post feed's RefreshEndRunnable does the same after its refresh.
 */
class WantedCriminalSubmitCallback(
    private val wasRefreshing: Boolean,
    private val fragment: WantedCriminalFragment,
) : Runnable {
    override fun run() {
        if (wasRefreshing) {
            (fragment.binding as FragmentNewsListBinding?)?.newsList?.scrollToPosition(0)
        }
    }
}
