/*
 * Gives the scroll bar a view's extent, length, range and position, and registers its scroll and
 * pre-draw handlers.
 */
package app.callbacks5

interface ScrollableView {

    fun getViewportExtent(): Int

    fun getContentLength(): Int

    fun getScrollRange(): Int

    fun getScrollPosition(): Int

    fun getScrollExtent(): Int

    fun setScrollPosition(pos: Int)

    fun addOnScrollListener(listener: ScrollChangedHandler)

    fun addOnPreDrawListener(listener: PreDrawHandler)
}
