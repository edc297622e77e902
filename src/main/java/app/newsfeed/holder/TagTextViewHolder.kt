package app.newsfeed.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import callback2.ClickCallback
import app.news.view.ClickEventType
import app.ui.binding.NewsTextItemBinding

/**
 * Wraps a NewsTextItemBinding and its click callback, with no logic of its own.
 */
class TagTextViewHolder(
    val binding: NewsTextItemBinding,
    val onClickLister:ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {
    /** The click callback under the name ItemActionClickListener's location case reads. */
    val onClickListener get() = onClickLister
}
