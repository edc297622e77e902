/*
 * Wires a StandaloneScrollBar to a RecyclerView, and adds View helpers for layout direction and
 * relayout.
 */
package app.callbacks5

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.widget.scrollbar.StandaloneScrollBar
import app.recycler.RecyclerScrollHelper

fun StandaloneScrollBar.attachTo(recyclerView: RecyclerView) {
    val layoutMgr = recyclerView.layoutManager
    // The LinearLayoutManager must already be set on the list, otherwise attaching throws.
    if (layoutMgr !is LinearLayoutManager) {
        throw IllegalArgumentException("LayoutManager must be instance of LinearLayoutManager and have to be set before attach with StandaloneScrollBar")
    }
    // A horizontal manager passes the check but leaves the bar unwired and not set up.
    if (layoutMgr.orientation == LinearLayoutManager.VERTICAL) {
        scrollableView = RecyclerScrollHelper(recyclerView)
        scrollableView.addOnScrollListener(
            ScrollChangedHandler(
                1, this, StandaloneScrollBar::class.java, "onScrollChanged",
                "onScrollChanged(Lcom/telrenia/android/localnews/widget/scrollbar/ScrollableView;)V", 0, 0
            )
        )
        scrollableView.addOnPreDrawListener(
            PreDrawHandler(
                1, this, StandaloneScrollBar::class.java, "onPreDraw",
                "onPreDraw(Lcom/telrenia/android/localnews/widget/scrollbar/ScrollableView;)V", 0, 0
            )
        )
        // Guards setUp so that attaching again does not repeat it.
        if (!isSetUp) {
            setUp()
        }
    }
}

val View.isRtl: Boolean
    get() = layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * Each edge defaults to the view's current value. For example, passing only top = 10 moves the top
 * edge and keeps the other three.
 */
inline fun View.layoutInPlace(left: Int = this.left, top: Int = this.top,
                              right: Int = this.right, bottom: Int = this.bottom) {
    layout(left, top, right, bottom)
}
