/*
 * Wraps a BottomCommonBinding row as a RecyclerView holder and keeps a click callback taking a
 * view, a value and a ClickEventType.
 */
package app.newsfeed.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.news.view.ClickEventType
import app.ui.binding.BottomCommonBinding
import callback2.ClickCallback

class ClickViewHolder(

    binding: BottomCommonBinding,
    private val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root)
