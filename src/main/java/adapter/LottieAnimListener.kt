/*
 * Hides the holder's lottiePlay view once its animation ends; the start, cancel and repeat
 * callbacks do nothing.
 */
package adapter

import android.animation.Animator
import android.view.View

class LottieAnimListener(val viewHolder: VideoPagerAdapter.ExoVideoViewHolder) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        viewHolder.binding.lottiePlay.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
