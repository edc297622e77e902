/*
 * Applies each frame of a ValueAnimator to the target given at construction, and the kind fixed at
 * that time picks the branch. The animated value must be a Float for kind 0 and an Int for any
 * other kind, and the target must match the branch. Otherwise the casts throw ClassCastException.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.telrenia.android.localnews.widget.ExpandableTextView

/**
 * 动画更新监听：类型 0 更新透明度，其他类型更新展开高度。
 */
class ViewAnimatorListener : ValueAnimator.AnimatorUpdateListener {
    val animatorKind: Int
    val target: Any

    constructor(target: Any, animatorKind: Int) {
        this.target = target
        this.animatorKind = animatorKind
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (animatorKind) {
            0 -> {
                val reporter = target as AdReporter
                val floatValue = valueAnimator.animatedValue as Float
                // A frame value of 0.5 sets the alpha to (255.0 * 0.5).toInt() = 127.
                reporter.drawable.setAlpha((255.0f * floatValue).toInt())
                reporter.alphaFraction = floatValue
            }
            else -> {
                val target: ExpandableTextView = target as ExpandableTextView
                val layoutParams: ViewGroup.LayoutParams = target.layoutParams
                target.layoutParams.height = valueAnimator.animatedValue as Int
                target.setLayoutParams(layoutParams)
            }
        }
    }
}
