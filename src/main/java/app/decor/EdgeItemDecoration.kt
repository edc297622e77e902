/*
 * Reserves a fixed gap to the left of every item after the first and paints it in one color,
 * giving a separator between side-by-side items. getItemOffsets reserves the gap and onDraw fills
 * the same strip, so both depend on firstDecoratedIndex.
 */
package app.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

class EdgeItemDecoration(
    private val context: Context,
    private val spacing: Int, // in pixels
    @ColorInt private val color: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = this@EdgeItemDecoration.color
    }

    var firstLeftMargin: Int = 0
    private val firstDecoratedIndex = 1

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The default implementation empties outRect, so positions not matched below get no
        // offset.
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        // Only position 0 can take firstLeftMargin, and only when the margin is positive.
        if (firstLeftMargin > 0 && position == 0) {
            outRect.left = firstLeftMargin
        }
        // NO_POSITION is -1, which is below 1, so items without an adapter position get no gap.
        if (position >= firstDecoratedIndex) {
            outRect.left = spacing
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position >= firstDecoratedIndex) {
                // The strip fills the reserved gap. With spacing 8 and child.left 100, it spans x
                // 92 to 100 over the child's full height.
                val dividerLeft = child.left - spacing
                val dividerTop = child.top
                val dividerRight = child.left
                val dividerBottom = child.bottom

                paint.color = color
                canvas.drawRect(
                    dividerLeft.toFloat(),
                    dividerTop.toFloat(),
                    dividerRight.toFloat(),
                    dividerBottom.toFloat(),
                    paint
                )
            }
        }
    }
}
