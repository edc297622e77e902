package app.newsfeed.holder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OperableTagBinding
import callback2.ClickCallback

/**
 * Only carries the binding, click callback and event source; no behaviour of its own.
 */
class FollowLabelViewHolder(
    val binding: OperableTagBinding,
    val onClickLister: ClickCallback,
    val event: String
) : RecyclerView.ViewHolder(binding.root) {
}
