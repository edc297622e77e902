/*
 * Restores a news item's background to ripple_c1 when an animation ends, skipping a null holder or
 * a context that is not a live FragmentActivity; the start, cancel and repeat callbacks do
 * nothing.
 */
package app.util2

import android.animation.Animator
import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.telrenia.android.localnews.R

/**
 * 动画结束后将新闻 item 的背景恢复为 ripple_c1
 *
 * @param viewHolder 这是新闻列表的 viewholder
 */
class RippleAnimatorListener(val viewHolder: RecyclerView.ViewHolder?) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        viewHolder?.let { holder ->
            val context: Context? = holder.itemView?.context
            // Skips activities that are finishing, so a closing screen's views are not restyled.
            if (context is FragmentActivity && !context.isFinishing) {
                holder.itemView.setBackgroundResource(R.drawable.ripple_c1)
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
