package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * The card (lly_body) of the push screens that show over the lock screen or home. The touch call
 * hears each touch that ends: true when it ends on the card, false when it ends off it, with the
 * touch's position kind (always 0 here).
 */
// GUESS: the tree holds no body for this; only its call site
class CustomCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var onTouchCall: ((Boolean, Int) -> Unit)? = null

    fun setOnTouchCall(call: (Boolean, Int) -> Unit) {
        onTouchCall = call
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val call = onTouchCall ?: return super.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            call(event.x in 0f..width.toFloat() && event.y in 0f..height.toFloat(), 0)
        }
        return true
    }
}
