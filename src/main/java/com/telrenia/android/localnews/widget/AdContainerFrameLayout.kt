/*
 * Wraps ad content and turns any drag past a small threshold into a dismiss callback, while taps
 * stay with the children. onInterceptTouchEvent records the down point and sets intercepted once
 * movement passes the slop. From then on, events are routed to this view's onTouchEvent, which
 * fires the listener. intercepted is the state the two methods share, and it is reset on every
 * ACTION_DOWN.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import java.util.Objects
import kotlin.math.abs

class AdContainerFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs, 0) {

    private var downX = 0f
    private var downY = 0f
    /**
     * Compared against raw pixel deltas, not dp, so the same 8 covers a shorter physical distance
     * on denser screens.
     */
    private val slopPx = 8 // 8px 以内算点击，其余算滑动
    private var intercepted = false
    var mAdScrollDismissListener: OnScrollDismissListener? = null

    interface OnScrollDismissListener {
        fun onDismiss()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                intercepted = false
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)
                // Either axis alone is enough: a move of dx=9, dy=0 is intercepted, while dx=8,
                // dy=8 is not.
                if (dx > slopPx || dy > slopPx) {
                    intercepted = true
                    return true   // 进入 onTouchEvent
                } else {
                    return super.onInterceptTouchEvent(ev)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                return intercepted
            }

            else -> return super.onInterceptTouchEvent(ev)
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        Objects.toString(event)
        // Stays true until the next ACTION_DOWN, so every event routed here after interception
        // calls onDismiss again, not just the first.
        if (intercepted) {
            mAdScrollDismissListener?.onDismiss()
            return true
        }
        return super.onTouchEvent(event)
    }
}
