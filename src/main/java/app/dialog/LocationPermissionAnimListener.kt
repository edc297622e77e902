/*
 * Animator listener for the location permission dialog's Lottie animation. When the animation ends
 * it reveals the container at most once, then starts the dialog's ripple.
 */
package app.dialog

import android.animation.Animator
import android.view.animation.AnimationUtils
import app.resource.AnimResources
import app.ui.binding.LottieLayoutBinding
import com.telrenia.android.localnews.ui.dialog.LocationPermissionDialog
import kotlin.jvm.internal.Ref

class LocationPermissionAnimListener(
    private val animFlag: Ref.BooleanRef,
    private val binding: LottieLayoutBinding,
    private val dialog: LocationPermissionDialog
) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // animFlag is shared with the caller and cleared here, so the scale animation runs only on
        // the first end, and only if the container is still hidden at alpha 0.
        if (animFlag.element) {
            animFlag.element = false
            if (binding.container.alpha == 0.0f) {
                binding.container.alpha = 1.0f
                binding.container.startAnimation(AnimationUtils.loadAnimation(
                    binding.container.context, AnimResources.scale_anim
                ))
            }
        }
        // Runs on every end, whether or not the container was shown.
        dialog.startRipple()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
