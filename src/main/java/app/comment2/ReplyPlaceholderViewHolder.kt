package app.comment2

import androidx.recyclerview.widget.RecyclerView
import app.comment.ReplyActionHandler
import app.ui.binding.CommentItemBinding2

/**
 * The item view is binding.root; the holder has no bind step.
 */
class ReplyPlaceholderViewHolder(
    val binding: CommentItemBinding2,
    val onClickLister: ReplyActionHandler
) : RecyclerView.ViewHolder(binding.root)
