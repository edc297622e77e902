package app.notice

import adapter.NoticeState
import app.decor.DividerDecoration
import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment

/**
 * Returns false for the latest-record item of the push news list and for the item right after it.
 */
class PushDividerChecker(
    val fragment: PushNewsFragment,
) : DividerDecoration.ItemFilter {
    override fun accepts(position: Int): Boolean {
        val adapter = fragment.adapter
        val items = adapter?.items
        // With no adapter or no LatestRecord the index is -1, so only position 0 returns false.
        val dividerIdx = items?.indexOfFirst { it is NoticeState.LatestRecord } ?: -1
        return dividerIdx != position && dividerIdx + 1 != position
    }
}
