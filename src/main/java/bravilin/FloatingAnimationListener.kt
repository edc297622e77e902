/*
 * Animator update listener whose kind picks the target type. Kind 0 fades a FollowViewModel's view
 * by setting its alpha to the animated value. Any other kind moves a FloatingDragState's container
 * along x and y between the start and end points.
 */
package bravilin

import android.animation.ValueAnimator
import app.helper.ActivityHelper
import bravilin.anim.FloatingDragState

class FloatingAnimationListener(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // target must match kind, or the cast throws ClassCastException.
                val model = target as FollowViewModel
                val value = animation.animatedValue as Float
                model.view.alpha = value
            }
            else -> {
                val dragState = target as FloatingDragState
                val x = animation.animatedValue as Float
                // An axis whose start equals its end stays at start and skips lerp. Otherwise lerp
                // gets the end, the start, the animated value and the current result.
                var resultX = dragState.startX
                if (resultX != dragState.endX) {
                    resultX = ActivityHelper.lerp(dragState.endX, dragState.startX, x, resultX)
                }
                var resultY = dragState.startY
                if (resultY != dragState.endY) {
                    resultY = ActivityHelper.lerp(dragState.endY, dragState.startY, x, resultY)
                }
                // If container is null, the position is computed but not applied.
                dragState.container?.updateXY(resultX, resultY)
            }
        }
    }
}
