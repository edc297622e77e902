package app.holder

import androidx.recyclerview.widget.RecyclerView
import app.listener.OnCommentClickListener
import app.ui.binding.ItemCommentMoreHintBinding

/** The "more replies" row of adapter.CommentListAdapter; the adapter binds it. */
class CommentMoreHintViewHolder(
    val binding: ItemCommentMoreHintBinding,
    val listener: OnCommentClickListener,
) : RecyclerView.ViewHolder(binding.root)
