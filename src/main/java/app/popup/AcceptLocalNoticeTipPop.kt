/*
 * Builds a non-focusable tip popup that spans the screen width less 12 dp, sits 80 dp up from the
 * bottom of the anchor's window and closes itself after five seconds. The constructor sets up the
 * window and touch handling on the inflated binding, and showAsDropDown places the popup and
 * starts its timer. A lifecycle-bound coroutine started in init calls dismiss while the host
 * activity is still alive.
 */
package app.popup

import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.news.view.BaseDialogActivity
import app.news.view.GestureTouchListener
import app.display.AppUtils
import app.ui.binding.LayoutPopAcceptLocalNoticeTipBinding
import app.util2.launchWithLifecycle
import app.util2.dpToPx
import com.telrenia.android.localnews.R

class AcceptLocalNoticeTipPop(activity: BaseDialogActivity<*>) : ActivityPopup(activity) {
    override val activity: BaseDialogActivity<*> = activity

    private val TAG = "AcceptLocalNoticeTipPop"
    private val binding =
        LayoutPopAcceptLocalNoticeTipBinding.inflate(LayoutInflater.from(activity))

    val gestureDetector = GestureDetector(activity, PopFlingListener(this))

    companion object {
        const val DEFAULT_VALUE = 0

    }


    init {
        contentView = binding.root

        binding.clContent.setOnTouchListener(
            GestureTouchListener(
                this,
                1
            )
        )
        setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_radius12_c1))
        elevation = dpToPx(10)
        animationStyle = R.style.popwin_anim_style
        // Screen width minus a 12 dp margin; for example, 1080 px minus 36 px at density 3 gives
        // 1044 px.
        width = AppUtils.getSystemDisplayMetrics().widthPixels - dpToPx(12).toInt()
        height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        isFocusable = false
        isOutsideTouchable = false
        active = true
        // dismiss runs inside this block only when the activity is neither finishing nor
        // destroyed, so no window call is made for a dead activity.
        activity.lifecycleScope.launchWithLifecycle(activity.lifecycle) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismiss()
            }
        }
    }

    override fun showAsDropDown(anchor: View?) {
        // Does nothing when the popup is already showing or has no anchor, so repeated calls
        // cannot stack a second window or a second timer.
        if (!isShowing && anchor != null) {
            runCatching {
                // Gravity.BOTTOM makes the 80 dp y offset count up from the bottom edge, and this
                // placement is used in place of a drop-down under the anchor.
                showAtLocation(anchor, Gravity.BOTTOM, 0, dpToPx(80).toInt())
                // The five-second auto-dismiss is queued only after showAtLocation returned
                // without throwing, because it is posted inside the same runCatching.
                binding.root.postDelayed(
                    { dismiss() },
                    5000
                )
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

}
