package app.newsfeed.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import callback2.ClickCallback
import app.news.view.ClickEventType
import app.ui.binding.ElectionCardBinding

/**
 * Holder of a clickable item
 */
class ClickableItemHolder(
    val binding: ElectionCardBinding,
    val onClickListener: ClickCallback<View, Any, ClickEventType, Unit>,
) : RecyclerView.ViewHolder(binding.root)
