package app.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.comment2.CommentViewHolder
import app.listener.OnCommentClickListener
import app.ui.binding.CommentItemBinding
import app.ui.binding.ItemCommentMainBinding
import com.telrenia.android.localnews.network.rsp.comment.Comment

/**
 * A main comment row of adapter.CommentListAdapter; binds like app.comment2.CommentViewHolder (its
 * name, time, text with like, reply and menu, and the profile taps), as CommentSecondaryViewHolder
 * binds its reply through app.comment2.ReplyViewHolder.
 */
class CommentMainViewHolder(
    val binding: ItemCommentMainBinding,
    val listener: OnCommentClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    private val main = CommentViewHolder(CommentItemBinding.bind(binding.root)) { view: View, item: Any, kind -> listener(view, item, kind) }

    /** type is the list's obj type, which the like sends with the comment (CommentLikeView.position). */
    fun bind(type: Int, comment: Comment) {
        main.bind(type, comment)
    }
}
