// Scrambled names of the RecyclerView members that ImpressionViewHolder calls: h is
// addOnScrollListener, LayoutManager.r is findViewByPosition, G is findViewHolderForAdapterPosition.
package app.holder.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal fun RecyclerView.h(listener: RecyclerView.OnScrollListener) = addOnScrollListener(listener)

internal fun RecyclerView.LayoutManager.r(position: Int): View? = findViewByPosition(position)

internal fun RecyclerView.G(position: Int): RecyclerView.ViewHolder? = findViewHolderForAdapterPosition(position)
