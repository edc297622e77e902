/*
 * By index, either shows the notification-permission tip after a post event, or, for a Boolean,
 * marks the tip popup dismissed (true) or reloads the view model data (false).
 */
package app.event

import android.os.Bundle
import com.telrenia.android.localnews.core.eventbus.PostUserContentEvent
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment

class PostContentHandler(val activity: MainActivity, val index: Int) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (index) {
            0 -> {
                it as PostUserContentEvent
                NoticePermissionTipDialogFragment().apply {
                    arguments = Bundle().apply {
                        // Type 2 selects this dialog's post-content variant.
                        putInt("arg_type", 2)
                    }
                }.showDialog(activity.supportFragmentManager)
            }
            else -> {
                val value = it as Boolean
                if (value) {
                    // With no tip popup, true has no effect.
                    activity.tipPopup?.dismissed = true
                } else {
                    activity.viewModel.refreshData()
                }
            }
        }
    }
}
