/*
 * Passing an instance where a listener is required satisfies the interface without reacting to
 * start, end, cancel or repeat.
 */
package app.splash

import android.animation.Animator

/**
 * No-op implementation of AnimatorListener methods
 */
class NoOpAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
