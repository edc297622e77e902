/*
 * Shows a full-width ad tip popup with a transparent background that ignores outside touches and
 * closes through its close button. Init wires the close action, sizes the window and starts a
 * lifecycle-bound coroutine that dismisses the popup while the activity is still alive.
 */
package app.popup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityAdTipBinding
import app.util2.launchWithLifecycle
import app.util2.setDebouncedClickListener

class AdTipPop(activity: FragmentActivity) : ActivityPopup(activity) {
    override val activity: FragmentActivity = activity
    private val binding = ActivityAdTipBinding.inflate(LayoutInflater.from(activity))


    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {

        binding.actionClose.setDebouncedClickListener {
            dismiss()
        }
        contentView = binding.root
        isOutsideTouchable = false
        setFocusable(false)
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        binding.actionClose.setDebouncedClickListener {
            dismiss()
        }
        activity.lifecycleScope.launchWithLifecycle(activity.lifecycle) {
            // Returns early for a finishing or destroyed activity, so dismiss is only attempted
            // for a live one.
            if (activity.isFinishing || activity.isDestroyed) {
                return@launchWithLifecycle
            }
            dismiss()
        }

    }
}
