/*
 * Shows a small revoke-action popup pinned near the bottom of the window. The init block inflates
 * and binds the layout, sizes the popup to its content, and makes it non-focusable without
 * outside-touch dismissal. bindRevokeClick attaches the caller's action through a debounced
 * listener, and showAsDropDown is overridden to place the popup at the bottom instead of below the
 * anchor.
 */
package app.favor

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.popup.ActivityPopup
import app.resource.LayoutRes
import app.ui.binding.TwoPanelBinding
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import com.google.firebase.crashlytics.FirebaseCrashlytics

class RevokeActionPopup(
    override val activity: FragmentActivity,
) : ActivityPopup(activity) {
    private var binding: TwoPanelBinding? = null

    init {
        contentView = LayoutInflater.from(activity)
            .inflate(LayoutRes.pop_action_revoke, null, false)
            .apply {
                // The binding is kept so bindRevokeClick can reach the actionRevoke view later.
                binding = TwoPanelBinding.bind(this)
            }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false
        isOutsideTouchable = false
        // ColorDrawable(0) gives a fully transparent background.
        setBackgroundDrawable(ColorDrawable(0))
    }

    fun bindRevokeClick(click: () -> Unit) {
        binding?.actionRevoke?.setDebouncedClickListener(ViewClickAdapter(click))
    }

    override fun showAsDropDown(anchor: View?) {
        if (!isShowing) {
            val msg = "FavorActionRevokePop showAtLocation"
            FirebaseCrashlytics.getInstance().log("I: $msg")
            // The anchor only supplies the window; the popup sits at the bottom edge, raised by 80
            // dp.
            showAtLocation(anchor, Gravity.BOTTOM, 0, 80.dpToPx().toInt())
        }
    }
}
