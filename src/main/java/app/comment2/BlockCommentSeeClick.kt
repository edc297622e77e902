package app.comment2

import android.view.View
import androidx.core.content.ContextCompat
import app.event.ColorRes
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment

/**
 * The "see" action of the blocked-content tip (ShowBlackContentTipPop, opened from the struck-through
 * hint that stands for a blocked author's quote): shows the quote itself in this row, the way
 * ReplyViewHolder.bind shows an unblocked one. [view] is the tapped hint the tip was anchored on.
 */
class BlockCommentSeeClick(
    val holder: ReplyViewHolder,
    val view: View,
    val reply: ReplyComment
) : () -> Unit {
    override fun invoke() {
        val referContent = holder.binding.tvReferContent
        referContent.text = reply.referContent
        referContent.setTextColor(ContextCompat.getColor(referContent.context, ColorRes.t1))
    }
}
