package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap of [spacing] pixels below each row, painted in [color], plus [extraBottomOffset] of the
 * row's position.
 */
// GUESS: the tree holds no body for this; only its call site (the offline news list)
class NewsItemDecoration(
    private val context: Context,
    private val spacing: Int,
    @ColorInt private val color: Int
) : RecyclerView.ItemDecoration() {

    var extraBottomOffset: (Int) -> Int = { 0 }

    private val paint = Paint().apply { color = this@NewsItemDecoration.color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION) {
            outRect.bottom = spacing + extraBottomOffset(position)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom.toFloat()
            c.drawRect(child.left.toFloat(), top, child.right.toFloat(), top + spacing, paint)
        }
    }
}
