package app.dialog

import androidx.constraintlayout.motion.widget.MotionLayout
import app.ui.binding.VideoGuideArgs

class TransitionCompletedAction(
    private val layout: MotionLayout,
    private val binding: VideoGuideArgs
) {
    fun run() {
        // Progress is reset to the start every time, but the transition to the end runs only while the button is
        // enabled.
        layout.progress = 0f
        if (binding.button.isEnabled) {
            layout.transitionToEnd()
        }
    }
}
