package app.newsfeed.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import callback2.ClickCallback
import app.news.view.ClickEventType
import app.ui.binding.RecyclerListBinding

/**
 * Plain holder that exposes its binding and click callback, with no logic of its own.
 */
class TagCardViewHolder(
    val binding: RecyclerListBinding,
    val onClickLister:ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root)
