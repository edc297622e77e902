/*
 * Hit-tests a touch point, given in the parent's coordinates, against a child view. The child's
 * edges are shifted by the parent's scroll offset so both are in the same space. Each axis is
 * checked separately, and an axis narrower than touchSlop is widened to touchSlop within the
 * parent's size, so small views are easier to hit.
 */
package app.callbacks5

import android.view.View

object TouchHitUtils {
    @JvmStatic
    fun isPointInView(
        parentView: View, view: View,
        x: Float, y: Float, touchSlop: Int
    ): Boolean {
        val parentScrollX = parentView.scrollX
        val parentScrollY = parentView.scrollY
        // The point must fall inside the range on both axes. The width and height of the parent
        // cap any widened range.
        return (isPointInRange(
            x, view.left - parentScrollX,
            view.right - parentScrollX, parentView.width, touchSlop
        ) && isPointInRange(
            y, view.top - parentScrollY,
            view.bottom - parentScrollY, parentView.height, touchSlop
        ))
    }

    // A range shorter than touchSlop is widened around its centre to touchSlop, kept inside [0, rangeSize].
    @JvmStatic
    fun isPointInRange(
        point: Float, viewStart: Int, viewEnd: Int,
        rangeSize: Int, touchSlop: Int
    ): Boolean {
        // A range at least touchSlop wide is tested half-open, so the right or bottom edge itself
        // counts as a miss.
        if (viewEnd - viewStart >= touchSlop) {
            return (point >= viewStart && point < viewEnd)
        }

        // Example: viewStart 10, viewEnd 20, touchSlop 30 gives start = 10 - 20/2 = 0 and end =
        // 30.
        var start = viewStart - (touchSlop - (viewEnd - viewStart)) / 2
        if (start < 0) {
            start = 0
        }
        var end = start + touchSlop
        // Example near the far edge: view 95 to 100, slop 20, rangeSize 100 gives start 88 and end
        // 108. End is clamped to 100 and start moved to 80, so the range stays 20 wide.
        if (end > rangeSize) {
            end = rangeSize
            start = end - touchSlop
            if (start < 0) {
                start = 0
            }
        }
        return (point >= start && point < end)
    }
}
