package app.newsfeed.holder

import android.view.MotionEvent
import android.view.View

/**
 * The feed rows' touch listener, chosen by [kind]; NewsItemViewHolder sets kind 1 on its root.
 * GUESS: no body in the tree; like NewsSmallViewHolder's root touch listener it consumes nothing, so
 * the row's click listener still runs.
 */
class NewsTouchListener(private val target: Any?, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean = false
}
