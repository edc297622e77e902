/*
 * Turns a long press on a reply row into a CLICK_COMMENT_MENU event on the holder's callback and
 * consumes the press by returning true.
 */
package app.comment2

import android.view.View
import app.news.view.ClickEventType
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment

internal class ReplyLongClickListener(
    val reply: ReplyComment,
    val holder: ReplyViewHolder
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        holder.onClickLister.invoke(view, reply, ClickEventType.CLICK_COMMENT_MENU)
        return true
    }
}
