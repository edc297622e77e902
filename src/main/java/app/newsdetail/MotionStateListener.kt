/*
 * When a MotionLayout finishes a transition into its end state, posts a call that pins its
 * progress at 1.
 */
package app.newsdetail

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter

class MotionStateListener : TransitionAdapter() {
    override fun onTransitionCompleted(layout: MotionLayout?, stateId: Int) {
        if (layout != null && stateId == layout.endState) {
            layout.post { layout.setProgress(1f) }
        }
    }
}
