/*
 * Applies each animation frame's Float value to a target: type 0 sets a View's horizontal scale,
 * and any other type sets alpha on a ChipOverflowLayout's three child views.
 */
package app.splash

import android.animation.ValueAnimator
import android.view.View
import app.ui.widget.ChipOverflowLayout

class AnimatorAlphaOrScaleListener(
    private val view: Any,
    private val type: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Any type other than 0 casts the target to ChipOverflowLayout, so passing a plain View
        // there throws.
        when (type) {
            0 -> {
                (view as View).apply {
                    val value = animation.animatedValue as Float
                    scaleX = value
                }
            }
            else -> {
                (view as ChipOverflowLayout).apply {
                    val value = animation.animatedValue as Float
                    firstView?.alpha = value
                    secondView?.alpha = value
                    thirdView?.alpha = value
                }
            }
        }

    }
}
