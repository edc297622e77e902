/*
 * Computes spacing for each item of a grid-style RecyclerView whose span sizes come from
 * spanSizeProvider, keyed by adapter position. getItemOffsets reads the span count from the layout
 * manager and the span index from the item's layout params. It then counts rows by replaying span
 * sizes from position 0 and chooses outer-edge spacing or half spacing for each side. onDrawOver
 * draws a band of height spacing under each attached child, using a transparent fill paint. The
 * band covers the full row width for full-span items and the child's width otherwise.
 */
package app.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.callbacks2.CaseDispatchFunction

class GridSpacingDecoration(
    private val context: Context,
    private val spacing: Int, // in pixels
    private val spanSizeProvider: CaseDispatchFunction
) : RecyclerView.ItemDecoration() {

    private val dividerPaint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * topSpacing applies to the first row only. leftSpacing and rightSpacing apply at the grid's
     * side edges and to every item whose span is neither 1 nor the full span count.
     */
    var topSpacing: Int = 0
    var leftSpacing: Int = 0
    var rightSpacing: Int = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        // Items with no adapter position get an empty offset.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }

        val layoutManager = parent.layoutManager ?: run {
            outRect.set(0, 0, 0, 0)
            return
        }

        // Any other layout manager is treated as having a single column.
        val spanCount = when (layoutManager) {
            is GridLayoutManager -> layoutManager.spanCount
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            else -> 1
        }

        // The span index comes from layout params that the grid layout managers attach. Any other
        // params give no offset.
        val spanIndex = when (val lp = view.layoutParams) {
            is GridLayoutManager.LayoutParams -> lp.spanIndex
            is StaggeredGridLayoutManager.LayoutParams -> lp.spanIndex
            else -> {
                outRect.set(0, 0, 0, 0)
                return
            }
        }
        
        // The provider's result is cast to Int. It must return an Int for every position, or the
        // cast throws.
        val spanSize = spanSizeProvider.invoke(adapterPosition) as Int

        // Number of rows before the row containing this item
        val rows = run {
            var rows = 0
            var total = 0
            // Replays span sizes from position 0 through this item and starts a new row whenever
            // the next item would overflow spanCount. Example with spanCount 2 and sizes 2, 1, 1:
            // position 0 fills row 0, position 1 wraps so rows becomes 1, and position 2 fits
            // beside it. Position 2 therefore ends with rows 1 and gets no top spacing.
            for (i in 0..adapterPosition) {
                val spanSize = spanSizeProvider.invoke(i) as Int
                if (total + spanSize > spanCount) {
                    rows++
                    total = 0
                }
                total += spanSize
            }
            rows
        }

        // Full-span items take both outer spacings. Single-span items take the outer spacing on
        // the grid edge and spacing / 2 toward each neighbour, so two neighbours add up to one
        // full spacing. With spanCount 3 and spacing 10, span index 1 gets 5 on each side.
        val leftMargin = if (spanSize == spanCount) {
            leftSpacing
        } else if (spanSize == 1) {
            when (spanIndex) {
                0 -> leftSpacing
                // The last column still takes half spacing on its left; its outer edge is set in
                // rightMargin.
                spanCount - 1 -> spacing / 2
                else -> spacing / 2
            }
        } else {
            leftSpacing
        }

        val topMargin = if (rows == 0) {
            topSpacing
        } else {
            0
        }

        // Every item gets a full spacing below it, whatever its row or span.
        val bottomMargin = spacing

        val rightMargin = if (spanSize == spanCount) {
            rightSpacing
        } else if (spanSize == 1) {
            when (spanIndex) {
                0 -> spacing / 2
                spanCount - 1 -> rightSpacing
                else -> spacing / 2
            }
        } else {
            rightSpacing
        }

        outRect.left = leftMargin
        outRect.right = rightMargin
        outRect.bottom = bottomMargin
        outRect.top = topMargin
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A missing layout manager falls to the else branch and counts as one column.
        val layoutManager = parent.layoutManager
        val spanCount = when (layoutManager) {
            is GridLayoutManager -> layoutManager.spanCount
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            else -> 1
        }

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i) ?: continue

            // Get item's position and span size
            val layoutParams = child.layoutParams ?: continue
            val adapterPosition = parent.getChildAdapterPosition(child)
            if (adapterPosition == RecyclerView.NO_POSITION) continue
            // This value is not cast; it is only compared to spanCount to tell full-span items
            // apart.
            val spanSize = spanSizeProvider.invoke(adapterPosition)

            // Get the child's margins
            val childLeft = child.left - ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
            val childRight = child.right + ((layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
            val childBottom = child.bottom + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

            // The band starts at the child's bottom edge plus its bottom margin, when the params
            // carry margins.
            val dividerTop = childBottom
            val dividerBottom = dividerTop + spacing

            if (spanSize == spanCount) {
                // Draw a full-width divider that covers the entire row.
                val dividerLeft = parent.paddingLeft
                // Full-span rows use the parent's width inside its padding rather than the child's
                // own bounds.
                val dividerRight = parent.width - parent.paddingRight
                canvas.drawRect(
                    dividerLeft.toFloat(),
                    dividerTop.toFloat(),
                    dividerRight.toFloat(),
                    dividerBottom.toFloat(),
                    dividerPaint
                )
            } else {
                // Draw divider only covering the child's width.
                canvas.drawRect(
                    childLeft.toFloat(),
                    dividerTop.toFloat(),
                    childRight.toFloat(),
                    dividerBottom.toFloat(),
                    dividerPaint
                )
            }
        }
    }
}
