package app.holder

import androidx.recyclerview.widget.RecyclerView
import app.listener.OnCommentClickListener
import app.ui.binding.ItemCommentMainBinding
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.network.rsp.comment.Comment

/** A main comment row of adapter.CommentListAdapter. */
class CommentMainViewHolder(
    val binding: ItemCommentMainBinding,
    val listener: OnCommentClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    // GUESS: the tree holds no body for this; only its call site
    fun bind(type: Int, comment: Comment) {
        if (comment.hasAvatar()) {
            Glide.with(binding.avatar).load(comment.avatar).into(binding.avatar)
        } else {
            Glide.with(binding.avatar).clear(binding.avatar)
        }
        binding.content.text = comment.content
    }
}
