/*
 * RecyclerView holder for a horizontal list row that builds its own spacing decoration and a
 * LocalServiceAdapter wired to the click callback. It attaches neither, leaving that to the code
 * that binds it.
 */
package viewholders

import adapter.LocalServiceAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HorizontalListBinding
import app.util2.dpToPx
import callback2.ClickCallback
import app.localnews.widget.EdgeSpacingItemDecoration
import app.news.view.ClickEventType

class ClickableViewHolder(
    val binding: HorizontalListBinding,
    val clickListener: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The 16 and 6 dp values are converted to pixels and truncated to whole numbers.
     */
    val itemSpacing = EdgeSpacingItemDecoration(
        16.dpToPx().toInt(),
        6.dpToPx().toInt()
    )
    val clickAdapter = LocalServiceAdapter(clickListener)
}
