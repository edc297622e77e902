package app.newsdetail

import androidx.constraintlayout.motion.widget.MotionLayout

class MotionStateListener : MotionLayout.h_2 {
    /**
     * Setting progress to 1 is posted so it runs after this callback returns.
     */
    override fun a(stateId: Int, layout: MotionLayout?) {
        if (layout != null && stateId == layout.endState) {
            layout.post { layout.setProgress(1f) }
        }
    }
}
