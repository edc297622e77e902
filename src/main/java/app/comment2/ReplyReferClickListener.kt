/*
 * Handles a tap on a reply's quoted text: when the quoted author is blocked and isMe is false, it
 * shows a ContactDialog below the quote with a BlockCommentSeeClick callback; otherwise the tap
 * does nothing.
 */
package app.comment2

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.popup.ShowBlackContentTipPop as ContactDialog
import app.util2.BlockUserHelper
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment

internal class ReplyReferClickListener(
    val reply: ReplyComment,
    val isMe: Boolean,
    val holder: ReplyViewHolder
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val ids = BlockUserHelper.blockedUserIds
        if (BlockUserHelper.isUserBlocked(reply.referUserId) && !isMe) {
            (holder.binding.tvReferContent.context as? FragmentActivity)?.let {
                val dialog = ContactDialog(it)
                dialog.callback = BlockCommentSeeClick(holder, view, reply)
                dialog.showAsDropDown(holder.binding.tvReferContent)
            }
        }
    }
}
