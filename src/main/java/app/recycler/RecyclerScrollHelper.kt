/*
 * Presents a vertically oriented LinearLayoutManager or GridLayoutManager RecyclerView as a
 * ScrollableView. Content is modelled as uniform rows whose height comes from the first attached
 * child. Row count, item height and layout manager are looked up again on each call, so the
 * results follow the current adapter and layout. getScrollRange and setScrollPosition are built on
 * those values. Listener registration wraps each callback in DrawHookDecoration or
 * ScrollHookListener, and both hand this helper to the callback.
 */
package app.recycler

import android.graphics.Rect
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks5.PreDrawHandler
import app.callbacks5.ScrollChangedHandler
import app.callbacks5.ScrollableView

class RecyclerScrollHelper(
    val recyclerView: RecyclerView,
) : ScrollableView {

    /**
     * A scratch Rect shared by getItemHeight and getViewportExtent, so every call overwrites what
     * the previous one left in it.
     */
    val rect = Rect()

    override fun addOnPreDrawListener(onDraw: PreDrawHandler) {
        recyclerView.g(DrawHookDecoration(onDraw, this))
    }

    override fun getScrollRange(): Int {
        if (getRowCount() == 0 || getItemHeight() == 0) return 0

        // Example: 10 items, F = 3, 40px rows and 8px padding on top and bottom give 4 rows, so
        // the range is 8 + 160 + 8 = 176.
        return recyclerView.paddingTop + getRowCount() *
            getItemHeight() + recyclerView.paddingBottom
    }

    override fun setScrollPosition(position: Int) {
        with(recyclerView) {
            p0()

            val adjustedPixel = position - paddingTop
            val itemHeight = getItemHeight()
            // Snap to the closest top
            val rowCount = (adjustedPixel / itemHeight).coerceAtLeast(0)
            // Example: position 130, paddingTop 10 and item height 50 give adjusted 120, row 2 and
            // offset 100 - 120 = -20, so the value passed on is -30. A negative adjusted value
            // clamps to row 0.
            val offset = itemHeight * rowCount - adjustedPixel
            val layoutManager = getLinearLayoutManager()

            if (layoutManager != null) {
                layoutManager.j1(
                    if (layoutManager is GridLayoutManager) rowCount * layoutManager.F else rowCount,
                    offset - paddingTop
                )
            }
        }
    }

    override fun getScrollPosition(): Int {
        return recyclerView.width
    }

    override fun addOnScrollListener(onScrollChanged: ScrollChangedHandler) {
        recyclerView.h(
            ScrollHookListener(onScrollChanged, this)
        )
    }

    override fun getViewportExtent(): Int {
        val childCount = recyclerView.childCount
        // The value stays NO_POSITION when there are no children or no qualifying layout manager,
        // and then the method returns 0.
        var firstViewAdapterPosition = if (childCount == 0 || getLinearLayoutManager() == null) {
            RecyclerView.NO_POSITION
        } else {
            RecyclerView.m_2.M(recyclerView.getChildAt(0))
        }

        getLinearLayoutManager()?.let {
            if (it is GridLayoutManager) {
                firstViewAdapterPosition /= it.F
            }
        } ?: let {
            firstViewAdapterPosition = RecyclerView.NO_POSITION
        }

        if (firstViewAdapterPosition == RecyclerView.NO_POSITION) {
            return 0
        }

        val itemHeight = getItemHeight()
        // Top of the first child's decorated bounds, -1 when there is no child
        var top = -1
        if (recyclerView.childCount != 0) {
            RecyclerView.N(rect, recyclerView.getChildAt(0))
            top = rect.top
        }
        // Example: row 3, item height 50, paddingTop 10 and a first-child top of -20 give 150 + 10
        // + 20 = 180.
        return firstViewAdapterPosition * itemHeight + recyclerView.paddingTop - top
    }

    override fun getContentLength(): Int {
        return recyclerView.height
    }

    override fun getScrollExtent(): Int {
        return getScrollRange() - recyclerView.height
    }

    fun getRowCount(): Int {
        val layoutManager = getLinearLayoutManager() ?: return 0
        val itemCount = layoutManager.G()

        if (itemCount == 0) return 0

        if (layoutManager is GridLayoutManager) {
            // This is a ceiling division. For example, 10 items with F = 3 give 9 / 3 + 1 = 4
            // rows. Zero items return 0 earlier, so the subtraction never sees 0.
            return (itemCount - 1) / layoutManager.F + 1
        }
        return itemCount
    }

    fun getItemHeight(): Int {
        // The height of the first child stands for every row, so rows of unequal height make the
        // derived range and positions approximate.
        if (recyclerView.childCount == 0) return 0

        val childView = recyclerView.getChildAt(0)
        RecyclerView.N(rect, childView)
        return rect.height()
    }

    fun getLinearLayoutManager(): LinearLayoutManager? {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager !is LinearLayoutManager) return null
        // Only a LinearLayoutManager, including a grid, whose p equals RecyclerView.VERTICAL
        // qualifies. Any other layout manager yields null, which makes getRowCount return 0.
        return if (layoutManager.p == RecyclerView.VERTICAL) layoutManager else null
    }
}
