/*
 * Adapts a Fragment to NotificationPermissionManager.LauncherFactory, so the manager registers its
 * result launcher through the fragment's registerForActivityResult with the given contract and
 * callback.
 */
package app.ui.callback2

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.facebook.internal.k_2

class FragmentLauncherFactory(
    private val fragment: Fragment
) : NotificationPermissionManager.LauncherFactory {
    override fun registerLauncher(
        contract: k_2,
        callback: (ActivityResult) -> Unit
    ): ActivityResultLauncher<Intent> {
        return fragment.registerForActivityResult(contract, callback)
    }
}
