/*
 * Adds a gap below RecyclerView items and fills it with a color. getItemOffsets reserves each
 * item's bottom gap based on its adapter position, the optional filter and the filter's
 * last-section answer. onDraw repeats the same test, so it paints exactly the gaps that were
 * reserved. A last-section gap uses sectionSpacing and a color from ColorRes.c2 across the child's
 * full width. Any other gap uses spacing, painted in color between the insets. The public settings
 * feed both methods, so set them before the list lays out.
 */
package app.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.event.ColorRes
import app.util2.dpToPx

class DividerDecoration(
    private val context: Context,
    private val spacing: Int,
    @ColorInt private val color: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = this@DividerDecoration.color
    }

    private val sectionSpacing: Int = 6.dpToPx().toInt()
    /**
     * Moves the cutoff. With 5 items, false gives positions 0 to 3 a divider, and true gives all
     * of positions 0 to 4 one.
     */
    var excludeLast: Boolean = false
    var defaultSpacing: Int = 0
    var leftInset: Int = 0
    var rightInset: Int = 0
    /**
     * When null, every position in range qualifies. A SectionItemFilter also switches the gap to
     * the last-section style.
     */
    var itemFilter: ItemFilter? = null
    var edgeColor: Int = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Highest position that gets a divider gap. With no adapter this value is negative, so no
        // position qualifies.
        val max = (parent.adapter?.itemCount ?: 0) - if (excludeLast) 1 else 2
        if (position != RecyclerView.NO_POSITION && position <= max && itemFilter?.accepts(position) ?: true) {
            // isLastSection takes no position, so one answer from the filter applies to every
            // qualifying item.
            outRect.bottom = if ((itemFilter as? SectionItemFilter)?.isLastSection() ?: false) sectionSpacing else spacing
        } else {
            // Positions out of range, rejected by the filter or without an adapter position fall
            // back to defaultSpacing, which onDraw leaves unpainted.
            outRect.bottom = defaultSpacing
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Paints the gap of every attached child that getItemOffsets gave one.
        val max = (parent.adapter?.itemCount ?: 0) - if (excludeLast) 1 else 2
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && position <= max && itemFilter?.accepts(position) ?: true) {
                val isLast = (itemFilter as? SectionItemFilter)?.isLastSection() ?: false
                val dividerLeft: Int
                val dividerRight: Int
                val dividerBottom: Int
                if (isLast) {
                    dividerLeft = child.left
                    dividerRight = child.right
                    dividerBottom = child.bottom + sectionSpacing
                } else {
                    // The insets only narrow the normal divider; the last-section gap runs from
                    // one child edge to the other.
                    dividerLeft = child.left + leftInset
                    dividerRight = child.right - rightInset
                    dividerBottom = child.bottom + spacing
                }
                // The shared paint's color is set on every pass because the edge strips below
                // change it.
                paint.color = if (isLast) ContextCompat.getColor(context, ColorRes.c2) else color
                canvas.drawRect(
                    dividerLeft.toFloat(),
                    child.bottom.toFloat(),
                    dividerRight.toFloat(),
                    dividerBottom.toFloat(),
                    paint
                )
                // An edgeColor of 0 skips the edge strips. The left strip ends at dividerLeft
                // and the right strip starts at dividerRight.
                if (edgeColor != 0) {
                    paint.color = edgeColor
                    canvas.drawRect(
                        child.left.toFloat(),
                        child.bottom.toFloat(),
                        dividerLeft.toFloat(),
                        dividerBottom.toFloat(),
                        paint
                    )
                    canvas.drawRect(
                        dividerRight.toFloat(),
                        child.bottom.toFloat(),
                        child.right.toFloat(),
                        dividerBottom.toFloat(),
                        paint
                    )
                }
            }
        }
    }

    /**
     * Lets callers choose which adapter positions get a divider. As a fun interface, it can be
     * passed as a lambda.
     */
    fun interface ItemFilter {
        fun accepts(position: Int): Boolean
    }

    interface SectionItemFilter: ItemFilter {
        fun isLastSection(): Boolean
    }
}
