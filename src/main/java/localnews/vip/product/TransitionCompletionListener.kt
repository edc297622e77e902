/*
 * Keeps a MotionLayout animation looping. When a transition completes at the end state, it posts
 * layoutTransitionAction, which resets progress to 0 and replays toward the end while
 * autoTransitionView is enabled. The other listener methods do nothing.
 */
package localnews.vip.product

import androidx.constraintlayout.motion.widget.MotionLayout
import app.ui.binding.FragmentProductBinding
import com.telrenia.android.localnews.ui.vip.ProductFragment

class TransitionCompletionListener(
        private val fragment: ProductFragment,
        private val binding: FragmentProductBinding
) : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
    }

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, startId: Int) {
        // The second argument is the state just reached, despite its name. Completing at any other
        // state does not restart the loop.
        if (motionLayout != null && startId == motionLayout.getEndState()) {
            // Posting runs the reset after this callback returns, instead of changing progress
            // inside the completion callback.
            motionLayout.post { layoutTransitionAction(motionLayout, binding) }
        }
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
    }
}
