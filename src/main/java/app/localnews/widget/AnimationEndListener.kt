/*
 * When an animation ends, re-enables the owner's like action and hides its Lottie view, but only
 * if the owner has a binding. The start, cancel and repeat callbacks do nothing.
 */
package app.localnews.widget

import android.animation.Animator
import android.view.View

class AnimationEndListener(
    val owner: CommentView
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        owner.binding?.let {
            it.actionLike.isEnabled = true
            owner.lottieView?.let {
                it.visibility = View.GONE
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
