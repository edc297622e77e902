package app.callbacks2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ClickableItemBinding
import callback2.ClickCallback
import app.news.view.ClickEventType

/**
 * Row holder whose itemView is the root of the given binding; it also keeps a click callback with
 * four type parameters, which callers can reach through onClickLister.
 */
class ClickableItemHolder(
    val binding: ClickableItemBinding,
    val onClickLister: ClickCallback<View, Any?, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

    // Not meant to be called; always fails.
    constructor() : this(throw NullPointerException(), throw NullPointerException())
}
