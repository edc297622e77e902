/*
 * Forwards every touch on the reaction anchor to the gesture detector and, while the emoji popup
 * is showing, routes move, up and cancel events into the popup so a finger can slide across the
 * emojis. It shares the down-position refs with the gesture listener in NewsInteractionView, which
 * sets the X on long press and resets both to -1 once an emoji is picked.
 */
package app.interaction.emoji

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref
import kotlin.math.abs

internal class EmojiBarTouchListener(
    private val gestureDetector: GestureDetector,
    private val interactionView: NewsInteractionView,
    private val downXRef: Ref.FloatRef,
    private val downYRef: Ref.FloatRef,
    private val touchSlop: Float,
    private val anchorView: View,
) : View.OnTouchListener {
    override fun onTouch(
        v: View,
        event: MotionEvent
    ): Boolean {
        gestureDetector.onTouchEvent(event)
        if (interactionView.mEmojiBar?.isPopupShowing == true && (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
            // True when no long-press X is recorded (-1) or the finger has moved at least 10 px
            // sideways from it; e.g. pressed at 200 and now at 205 gives 5, so nothing is
            // forwarded yet.
            val horizontalMove =
                downXRef.element == -1f || abs(event.x - downXRef.element) >= 10
            // True while the finger stays within touchSlop vertically of downYRef.
            val verticalMove = abs(event.y - downYRef.element) < touchSlop
            if (verticalMove && horizontalMove) {
                // Map the touch into the emoji bar's coordinate space
                event.setLocation(
                    event.x + anchorView.left - (interactionView.mEmojiBar?.emojiLeft?.toFloat()
                        ?: 0f), event.y
                )
                interactionView.mEmojiBar?.handleTouch(event)
            }
            // Leaving the vertical band clears both the highlighter's selection and the
            // highlighted view, so nothing stays marked.
            if (!verticalMove) {
                interactionView.mEmojiBar?.apply {
                    // The highlight's selected emoji is its selectedView; refresh shows none.
                    highlighter?.apply {
                        selectedView = null
                        refresh()
                    }
                    highlightedView = null
                }
            }
        }
        // Every event is consumed so this view keeps receiving the whole gesture.
        return true
    }
}
