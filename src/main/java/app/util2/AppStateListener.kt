package app.util2

import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import listener.StateListener
import state.UpdateState
import update.UpdateCallback

class AppStateListener(
    private val controller: CheckUpdateAppHelper,
    private val updateCallback: UpdateCallback
) : StateListener {
    override fun onStateChanged(state: UpdateState) {
        val code = state.code()
        when (code) {
            // Only code 11 is handled; every other state code is ignored.
            11 -> {
                // A recent action skips everything: no registration, flag or snackbar.
                if (isRecentAction()) {
                    return
                }
                val listener = controller.appStateListener
                // Registers only if the controller currently holds a listener.
                if (listener != null) {
                    updateCallback.register(listener)
                }
                // The flag is set before the snackbar is shown.
                LocalNewsActivityLifecycle.pendingUpdateTip = true

                LocalNewsActivityLifecycle.ActivityUiHelper.showUpdateSnackbar()
            }
        }
    }
}
