package app.dialog

import androidx.constraintlayout.motion.widget.MotionLayout
import app.ui.binding.VideoGuideArgs
import com.facebook.login.z_2
import com.telrenia.android.localnews.ui.dialog.VideoSubscriptionGuideDialogFragment

class SubscriptionGuideTransitionListener(
    private val fragment: VideoSubscriptionGuideDialogFragment,
    private val binding: VideoGuideArgs
) : MotionLayout.h_2 {

    override fun a(stateId: Int, layout: MotionLayout?) {
        // Only arrival at the end state counts. The follow-up is posted so it runs after this
        // callback returns.
        if (layout != null && stateId == layout.endState) {
            layout.post(
                z_2(fragment, layout, binding, 3)
            )
        }
    }
}
