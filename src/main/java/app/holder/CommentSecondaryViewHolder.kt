/*
 * bind hands its position, reply, showRefer and isPin unchanged to a ReplyViewHolder that is built
 * once per holder over the same binding.
 */
package app.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.comment2.ReplyViewHolder
import app.listener.OnCommentClickListener
import app.ui.binding.CommentSecondaryBinding
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment

/** A reply row of adapter.CommentListAdapter; binds like app.comment2.ReplyViewHolder. */
class CommentSecondaryViewHolder(
    val binding: CommentSecondaryBinding,
    val listener: OnCommentClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each click the ReplyViewHolder reports as (view, item, kind) goes on to the list's
     * OnCommentClickListener.invoke.
     */
    private val reply = ReplyViewHolder(binding) { view: View, item: Any, kind -> listener(view, item, kind) }

    fun bind(position: Int, comment: ReplyComment, showRefer: Boolean, isPin: Boolean) {
        reply.bind(position, comment, showRefer, isPin)
    }
}
