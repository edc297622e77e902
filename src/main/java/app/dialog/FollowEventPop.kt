/*
 * Builds a full-width popup card for a follow prompt on the given activity. All setup happens at
 * construction: the card layout becomes the content, and the popup takes focus, gets a rounded
 * background and elevation, and is sized to the screen width less 12 dp, with height wrapping the
 * card. Tapping the card calls onFollowClick, then closes the popup.
 */
package app.dialog

import android.graphics.Point
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.R as ThemeR
import app.ui.binding.CardContainerBinding
import app.util2.dpToPx
import app.util2.launchWithLifecycle
import app.util2.setDebouncedClickListener

class FollowEventPop(
    val activity: FragmentActivity, val onFollowClick: () -> Unit
) :
    PopupWindow(activity) {
    init {
        run {
            val binding = CardContainerBinding.inflate(LayoutInflater.from(activity))
            setContentView(binding.root)
            this.isFocusable = true // 实现点击PopupWindow之外的区域，PopupWindow会消失
            this.isOutsideTouchable = false // 设置是否允许弹窗以外的触摸事件can
            this.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    activity, ThemeR.drawable.bg_radius12_c1
                )
            )
            this.elevation = 10.dpToPx()
            val pInt = Point()
            // Width comes from the display metrics. If reading them throws, a 1080 by 1920 screen
            // is assumed, so with 12 dp at 36 pixels the popup would be 1044 pixels wide.
            try {
                val dm: DisplayMetrics = activity.resources.getDisplayMetrics()
                pInt.x = dm.widthPixels
                pInt.y = dm.heightPixels
            } catch (e: Exception) {
                pInt.x = 1080
                pInt.y = 1920
            }
            // 设置宽高
            this.width = pInt.x - 12.dpToPx().toInt()
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // dismiss is handed to launchWithLifecycle on the activity's scope and lifecycle.
            activity.lifecycleScope.launchWithLifecycle(activity.lifecycle) {
                dismiss()
            }

            binding.clContent.setDebouncedClickListener { _ ->
                onFollowClick()
                dismiss()
            }
        }
    }
}
