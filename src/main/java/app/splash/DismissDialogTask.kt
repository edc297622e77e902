package app.splash

import androidx.fragment.app.DialogFragment

class DismissDialogTask(private val fragment: DialogFragment?, private val activity: BaseSplashActivity) {

    fun run() {
        // The state-loss variant avoids an exception if state is already saved. With a null
        // fragment, the callback still runs.
        fragment?.dismissAllowingStateLoss()
        activity.afterAdDialogDismissed()
    }
}
