/*
 * Spaces grid items so that each column gap and each row gap equals spacing, with no inset on the
 * outer left or right.
 */
package app.localnews.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    val spanCount: Int,
    val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)

        val column = position % spanCount

        // With spanCount 3 and spacing 12, columns get 0/8, 4/4 and 8/0, so there are 12 pixels
        // between columns. Rows after the first get 12 on top.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (position >= spanCount) {
            outRect.top = spacing
        }
    }
}
