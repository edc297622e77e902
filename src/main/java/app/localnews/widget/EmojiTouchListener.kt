/*
 * Forwards every touch to the popup's handleTouch and consumes it, so the rest of the gesture
 * keeps arriving.
 */
package app.localnews.widget

import android.view.MotionEvent
import android.view.View

class EmojiTouchListener(val popup: EmojiPopupView) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        popup.handleTouch(event!!)
        return true
    }
}
