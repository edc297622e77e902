package app.notice

import app.decor.DividerDecoration
import com.telrenia.android.localnews.model.NoticeModel
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment

/**
 * Returns false for the divider item of the comment notice list and for the item right after it.
 */
class CommentDividerChecker(
    val fragment: CommentNoticeFragment,
) : DividerDecoration.ItemFilter {
    override fun accepts(position: Int): Boolean {
        val adapter = fragment.adapter
        val items = adapter?.items
        // With no adapter or no divider item the index is -1, so only position 0 (-1 + 1) returns
        // false.
        val dividerIdx = items?.indexOfFirst { it is NoticeModel.NoticeDividerItem } ?: -1
        return dividerIdx != position && dividerIdx + 1 != position
    }
}
