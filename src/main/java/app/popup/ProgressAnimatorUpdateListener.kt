/*
 * Sets the progress bar in a ProgressPopBinding from each animation frame; the animated value must
 * be a Float and is truncated, so 42.9 becomes 42.
 */
package app.popup

import android.animation.ValueAnimator
import app.ui.binding.ProgressPopBinding

class ProgressAnimatorUpdateListener(
    val binding: ProgressPopBinding,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        binding.progress.progress =
            (it.animatedValue as Float).toInt()
    }
}
