/*
 * Animator listener that stores each frame's Float value as the offset of one WaveTextView
 * character and redraws the view.
 */
package app.localnews.widget

import android.animation.ValueAnimator
import com.telrenia.android.localnews.widget.WaveTextView

class WaveTextAnimatorUpdateListener(
    private val waveTextView: WaveTextView,
    private val charIndex: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        waveTextView.charOffsets[charIndex] = animation.animatedValue as Float
        waveTextView.invalidate()
    }
}
