/*
 * Turns a long press on a comment row into a CLICK_COMMENT_MENU event on the holder's callback,
 * passing the pressed view and the comment, and consumes the press by returning true.
 */
package app.comment2

import android.view.View
import app.news.view.ClickEventType
import com.telrenia.android.localnews.network.rsp.comment.Comment

internal class CommentLongClickListener(
    val holder: CommentViewHolder,
    val comment: Comment
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        holder.onClickLister.invoke(view, comment, ClickEventType.CLICK_COMMENT_MENU)
        return true
    }
}
