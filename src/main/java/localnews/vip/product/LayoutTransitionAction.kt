package localnews.vip.product

import androidx.constraintlayout.motion.widget.MotionLayout
import app.ui.binding.FragmentProductBinding

internal fun layoutTransitionAction(
        motionLayout: MotionLayout,
        binding: FragmentProductBinding
) {
    // Rewind first, so a disabled trigger view leaves the layout at the start.
    motionLayout.progress = 0f
    // Restart the transition only while the trigger view is enabled
    if (binding.autoTransitionView.isEnabled) {
        motionLayout.transitionToEnd()
    }
}
