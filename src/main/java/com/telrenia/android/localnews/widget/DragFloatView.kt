/*
 * Lets the user drag a view around its parent and treats a touch that stays within the touch slop
 * as a click. ACTION_DOWN records the finger's screen position and the view's x and y, each move
 * sets the view to that start plus the finger's travel, clamped to the parent, and release either
 * animates x to the nearer edge or calls performClick.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * A floating button that can be dragged anywhere inside its parent. When let go it moves to the
 * nearer side of the parent; a touch that does not move further than the touch slop is a click.
 */
class DragFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var clickListener: OnClickListener? = null
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * The view's x and y at ACTION_DOWN; moves add the finger's screen travel to these, so the
     * view's own motion does not disturb the measure.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Stays true after ACTION_UP until the next ACTION_DOWN.
     */
    var isDragging = false
        private set

    init {
        isClickable = true
    }

    fun setOnClickLister(listener: OnClickListener?) {
        clickListener = listener
    }

    override fun performClick(): Boolean {
        super.performClick()
        clickListener?.onClick(this)
        return clickListener != null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val parent = parent as? View ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                downX = x
                downY = y
                isDragging = false
                // Stops a running snap so the drag starts from where the view is now.
                animate().cancel()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                if (!isDragging && dx * dx + dy * dy > touchSlop * touchSlop) isDragging = true
                if (isDragging) {
                    // The upper bound is kept at 0 or more so a view wider than its parent still
                    // gets a valid range for coerceIn. E.g. parent 1080, width 150: x stays within
                    // 0..930.
                    x = (downX + dx).coerceIn(0f, (parent.width - width).toFloat().coerceAtLeast(0f))
                    y = (downY + dy).coerceIn(0f, (parent.height - height).toFloat().coerceAtLeast(0f))
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (isDragging) {
                    // To the nearer side, at the height it was let go.
                    val toLeft = x + width / 2f < parent.width / 2f
                    animate().x(if (toLeft) 0f else (parent.width - width).toFloat()).setDuration(200L).start()
                } else {
                    performClick()
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
