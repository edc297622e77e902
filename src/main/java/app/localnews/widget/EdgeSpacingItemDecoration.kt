/*
 * Sets horizontal offsets for a RecyclerView row. The outer sides of the first and last items get
 * edgeSpacing, and each boundary between items gets innerSpacing split in half.
 */
package app.localnews.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EdgeSpacingItemDecoration(
    val edgeSpacing: Int,
    val innerSpacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Requires an attached adapter; !! throws when there is none.
        val itemCount = parent.adapter!!.itemCount

        if (itemCount <= 0) {
            return
        }

        val pad = edgeSpacing
        val inner = innerSpacing

        // With edgeSpacing 16 and innerSpacing 10, the first item gets 16 left and 5 right, middle
        // items get 5 and 5, and the last gets 5 and 16. An odd inner value rounds down: 9 gives 4
        // per side.
        if (position == 0) {
            outRect.left = pad
            outRect.right = inner / 2
        } else if (position == itemCount - 1) {
            outRect.left = inner / 2
            outRect.right = pad
        } else {
            outRect.left = inner / 2
            outRect.right = inner / 2
        }
    }

}
