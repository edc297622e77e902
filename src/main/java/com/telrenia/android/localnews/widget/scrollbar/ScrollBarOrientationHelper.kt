package com.telrenia.android.localnews.widget.scrollbar

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The lengths and positions a scrollbar needs along its orientation: along y for a vertical bar,
 * along x for a horizontal one.
 */
class ScrollBarOrientationHelper(private val view: View, val vertical: Boolean) {

    fun context(): Context = view.context

    /** Length of the bar's view along the orientation, without padding. */
    fun trackLength(): Int =
        if (vertical) view.height - view.paddingTop - view.paddingBottom
        else view.width - view.paddingLeft - view.paddingRight

    fun trackStart(): Int = if (vertical) view.paddingTop else view.paddingLeft

    fun position(event: MotionEvent): Float = if (vertical) event.y else event.x

    fun scrollOffset(list: RecyclerView): Int =
        if (vertical) list.computeVerticalScrollOffset() else list.computeHorizontalScrollOffset()

    fun scrollRange(list: RecyclerView): Int =
        if (vertical) list.computeVerticalScrollRange() else list.computeHorizontalScrollRange()

    fun scrollExtent(list: RecyclerView): Int =
        if (vertical) list.computeVerticalScrollExtent() else list.computeHorizontalScrollExtent()

    fun scrollBy(list: RecyclerView, delta: Int) {
        if (vertical) list.scrollBy(0, delta) else list.scrollBy(delta, 0)
    }
}
