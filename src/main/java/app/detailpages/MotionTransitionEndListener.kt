package app.detailpages

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * On reaching the end state, this posts a return to the start so the transition loops.
 */
class MotionTransitionEndListener : MotionLayout.h_2 {

    override fun a(currentId: Int, motionLayout: MotionLayout?) {
        motionLayout?.let {
            if (currentId == it.endState) {
                it.post { it.transitionToStart() }
            }
        }
    }
}
