/*
 * Returns a MotionLayout to its start state each time a transition finishes at the end state.
 */
package app.detailpages

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter

class MotionTransitionListener : TransitionAdapter() {

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        motionLayout?.let {
            // Completing at any other state, such as the start, does nothing, so the reverse runs
            // once instead of looping.
            if (currentId == it.endState) {
                it.post { it.transitionToStart() }
            }
        }
    }
}
