/*
 * Wraps a SingleLinearBinding row as a RecyclerView holder, exposing its binding and keeping a
 * ClickEventType click callback.
 */
package app.newsfeed.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.news.view.ClickEventType
import app.ui.binding.SingleLinearBinding
import callback2.ClickCallback

class ClickableViewHolder(
    val binding: SingleLinearBinding,
    private val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root)
