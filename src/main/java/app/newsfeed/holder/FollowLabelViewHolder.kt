/*
 * Holds an operable tag binding, its click callback and the source event name for a follow label
 * row, with no bind logic of its own.
 */
package app.newsfeed.holder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OperableTagBinding
import android.view.View
import app.news.view.ClickEventType
import callback2.ClickCallback

class FollowLabelViewHolder(
    val binding: OperableTagBinding,
    val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>,
    val event: String
) : RecyclerView.ViewHolder(binding.root) {
}
