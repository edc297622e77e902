/*
 * Works like the fragment adapter but is backed by a BaseDialogActivity host: registerLauncher
 * passes the contract and callback to the host's registerForActivityResult and returns the
 * launcher it gets back.
 */
package app.ui.callback2

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import com.facebook.internal.k_2
import app.news.view.BaseDialogActivity

class HostLauncherFactory(
    private val host: BaseDialogActivity<*>
) : NotificationPermissionManager.LauncherFactory {
    override fun registerLauncher(
        contract: k_2,
        callback: (ActivityResult) -> Unit
    ): ActivityResultLauncher<Intent> {
        return host.registerForActivityResult(contract, callback)
    }
}
