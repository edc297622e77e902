/*
 * Animation update listener that turns MainActivity's recovery icon with each frame and redraws
 * it.
 */
package app.event

import android.animation.ValueAnimator
import com.telrenia.android.localnews.ui.MainActivity

class SpinnerAnimatorListener(val activity: MainActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(va: ValueAnimator) {
        val progress = va.animatedValue as Float
        activity.recoveryIcon?.apply {
            // A wrap at 360 keeps the angle in range; for example, 450f becomes 90f.
            rotationDegrees = progress % 360f
            invalidateSelf()
        }
    }
}
