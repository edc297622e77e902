/*
 * Moves the frame with a sideways drag and, on release, slides it off-screen and notifies the
 * listener or slides it back. onInterceptTouchEvent takes the gesture from children once the
 * finger moves horizontally past the touch slop and more than vertically; onTouchEvent then sets
 * translationX to the finger's travel since the down point.
 */
package com.telrenia.android.localnews.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A frame that the user can drag sideways: it follows the finger, and when let go past a third of
 * its width it slides out and tells its [SwipeBackListener]; otherwise it slides back.
 */
class SwipeBackLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun interface SwipeBackListener {
        fun onSwipeBack()
    }

    private var swipeBackListener: SwipeBackListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    /**
     * Set only by the intercept check; once true, the rest of the gesture goes to onTouchEvent.
     */
    private var dragging = false

    fun setSwipeBackListener(listener: SwipeBackListener?) {
        swipeBackListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Screen coordinates, since translationX moves the view and would shift
                // view-relative positions.
                val dx = ev.rawX - downX
                if (abs(dx) > touchSlop && abs(dx) > abs(ev.rawY - downY)) dragging = true
            }
        }
        return dragging
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> translationX = event.rawX - downX
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                val dx = event.rawX - downX
                // E.g. width 900: a release 350 px to the right slides to 900 and then calls
                // onSwipeBack; 250 px, or any ACTION_CANCEL, slides back to 0.
                if (event.actionMasked == MotionEvent.ACTION_UP && abs(dx) > width / 3f) {
                    val target = if (dx > 0) width.toFloat() else -width.toFloat()
                    animate().translationX(target).setDuration(150)
                        .withEndAction { swipeBackListener?.onSwipeBack() }.start()
                } else {
                    animate().translationX(0f).setDuration(150).start()
                }
            }
        }
        // Takes every gesture that reaches it, so when no child takes ACTION_DOWN the frame
        // follows the finger without the slop check.
        return true
    }
}
