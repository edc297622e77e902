/*
 * Watches a MotionLayout's transitions and reacts only when one completes at the layout's end
 * state. It then posts a TransitionCompletedAction built from the layout and the guide binding.
 * The start, change and trigger callbacks do nothing.
 */
package app.dialog

import androidx.constraintlayout.motion.widget.MotionLayout
import app.ui.binding.VideoGuideArgs
import com.telrenia.android.localnews.ui.dialog.VideoSubscriptionGuideDialogFragment

class SubscriptionGuideTransitionListener(
    private val fragment: VideoSubscriptionGuideDialogFragment,
    private val binding: VideoGuideArgs
) : MotionLayout.TransitionListener {

    override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {}

    override fun onTransitionChange(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

    override fun onTransitionTrigger(layout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}

    override fun onTransitionCompleted(layout: MotionLayout?, stateId: Int) {
        if (layout != null && stateId == layout.endState) {
            // Posting runs the reset on a later pass of the layout's message queue, after this
            // completion callback has returned.
            layout.post(TransitionCompletedAction(layout, binding)::run)
        }
    }
}
