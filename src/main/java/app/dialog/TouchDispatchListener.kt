/*
 * Routes touches by kind: for 0, owner is a RateDialogFragment with payload its RateDialogBinding,
 * and the dialog may be re-scrolled to its end; otherwise owner is a MostCommentPop with payload a
 * root View, and each touch goes into the popup or to the screen beneath.
 */
package app.dialog

import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import android.view.View
import app.popup.MostCommentPop
import app.ui.binding.RateDialogBinding
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

class TouchDispatchListener(
    val kind: Int,
    val owner: Any,
    val payload: Any,
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (kind != 0) {
            // MostCommentPop dispatch
            runCatching {
                val pop = owner as MostCommentPop
                val binding = pop.binding ?: return false
                val dismissFrame = pop.activity
                val popContainer = binding.root
                
                val commentViewRect = Rect()
                binding.contentView.getHitRect(commentViewRect)
                
                // Only MainActivity can report its current fragment as top; elsewhere the flag
                // stays false, so the popup may keep the touch.
                val isCommentViewTop = if (dismissFrame is MainActivity) {
                    dismissFrame.isCurrentFragmentTop()
                } else {
                    false
                }
                
                val closeViewRect = Rect()
                binding.closeView.getHitRect(closeViewRect)
                
                // Touches on the comment view (outside the close view) stay in the popup
                if (commentViewRect.contains(event.x.toInt(), event.y.toInt())
                    && !isCommentViewTop
                    && !closeViewRect.contains(event.x.toInt(), event.y.toInt())
                ) {
                    popContainer.dispatchTouchEvent(event)
                    return true
                }
                
                // Inside NewsDetailActivity the shifted event goes to the activity itself, and
                // payload is never read.
                if (dismissFrame is NewsDetailActivity) {
                    (binding.root.context as NewsDetailActivity).dispatchTouchEvent(
                        MostCommentPop.offsetByStatusBar(event)
                    )
                    return false
                }
                
                val rootView = payload as View
                // From VANILLA_ICE_CREAM on, the root view receives the event shifted by
                // offsetByStatusBar; older versions get it unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    rootView.dispatchTouchEvent(MostCommentPop.offsetByStatusBar(event))
                } else {
                    rootView.dispatchTouchEvent(event)
                }
            }
            return false
        } else {
            // RateDialog scroll
            val fragment = owner as RateDialogFragment
            // Touches only re-scroll once the fragment is already at the end; false lets the
            // scroll view handle the touch as usual.
            if (fragment.isScrolledToEnd) {
                val binding = payload as RateDialogBinding
                RateDialogFragment.scrollToEnd(binding)
            }
            return false
        }
    }
}
