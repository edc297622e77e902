package app.splash

import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.CoroutineScope

/**
 * The dismissal that DismissAction launches in the splash's lifecycle scope (the compiled
 * coroutine: [completion] is its continuation slot and is not used).
 */
class DismissDialogTask(
    private val fragment: DialogFragment?,
    private val activity: BaseSplashActivity,
    completion: Any? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        // The state-loss variant avoids an exception if state is already saved. With a null
        // fragment, the callback still runs.
        fragment?.dismissAllowingStateLoss()
        activity.afterAdDialogDismissed()
    }
}
