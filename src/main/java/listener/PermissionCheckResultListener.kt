package listener

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.telrenia.android.localnews.ui.settings.PermissionManagerActivity

// GUESS: the tree holds no body for this; only its call site (the auto-start confirm dialog's result).
class PermissionCheckResultListener(val activity: PermissionManagerActivity) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {}
}
