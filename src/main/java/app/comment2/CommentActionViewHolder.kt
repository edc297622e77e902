/*
 * Wraps a no-more-hint row; only the binding's root is kept, as the item view, while the click
 * callback stays public.
 */
package app.comment2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.news.view.ClickEventType
import app.ui.binding.NoMoreHintBinding
import callback2.ClickCallback

class CommentActionViewHolder(
    binding: NoMoreHintBinding,
    val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root)
