/*
 * Implements every Animator.AnimatorListener callback with an empty body, so it reacts to no
 * animation event.
 */
package adapter

import android.animation.Animator

class NoOpAnimatorListener: Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
