/*
 * Reacts to in-app update install state changes. When the reported install status is 11 and
 * isRecentAction is false, it registers the controller's dialog helper with the update manager,
 * marks an update tip as pending and shows the update snackbar.
 */
package app.util2

import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.google.android.play.core.install.InstallStateUpdatedListener as StateListener
import com.google.android.play.core.install.InstallState as UpdateState
import com.google.android.play.core.appupdate.AppUpdateManager as UpdateCallback

class AppStateListener(
    private val controller: CheckUpdateAppHelper,
    private val updateCallback: UpdateCallback
) : StateListener {
    override fun onStateUpdate(state: UpdateState) {
        val code = state.installStatus()
        // Every install status other than 11 is ignored.
        when (code) {
            11 -> {
                if (isRecentAction()) {
                    return
                }
                val listener = controller.dialogHelper
                if (listener != null) {
                    updateCallback.registerListener(listener)
                }
                LocalNewsActivityLifecycle.pendingUpdateTip = true

                LocalNewsActivityLifecycle.ActivityUiHelper.showUpdateSnackbar()
            }
        }
    }
}
