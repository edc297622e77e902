package localnews.vip.product

import androidx.constraintlayout.motion.widget.MotionLayout
import app.ui.binding.FragmentProductBinding
import com.facebook.internal.r_2
import com.telrenia.android.localnews.ui.vip.ProductFragment

class TransitionCompletionListener(
        private val fragment: ProductFragment,
        private val binding: FragmentProductBinding
) : MotionLayout.h_2 {
    override fun a(startId: Int, motionLayout: MotionLayout?) {
        // Acts only on reaching the end state; a null layout or any other state is ignored.
        if (motionLayout != null && startId == motionLayout.getEndState()) {
            // Deferred until this callback returns.
            motionLayout.post(r_2(fragment, motionLayout, binding))
        }
    }
}
