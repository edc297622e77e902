package app.holder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCommentMainBinding

// GUESS: the tree holds no body for this; only its call site (adapter.CommentListAdapter clears its avatar and content)
class CommentReplyViewHolder(val binding: ItemCommentMainBinding) : RecyclerView.ViewHolder(binding.root)
