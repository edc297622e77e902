/*
 * Starts a Play in-app update after a three-second wait. The delay runs on the caller's
 * dispatcher, and the flow is then launched on the main thread with the listener's activity, the
 * listener's request code and the given update type.
 */
package app.util2

import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class InAppUpdateJob(
    private val appUpdateManager: AppUpdateManager,
    private val updateInfo: AppUpdateInfo,
    private val listener: CheckUpdateAppHelper,
    private val updateType: Int
) {

    suspend fun run() {
        Thread.currentThread().name

        // If the coroutine is cancelled during this delay, run ends before any update flow starts.
        delay(3000)

        withContext(Dispatchers.Main) {
            try {
                appUpdateManager.startUpdateFlowForResult(updateInfo,
                    listener.activity,
                    AppUpdateOptions.defaultOptions(updateType),
                    listener.UPDATE_REQUEST_CODE
                )
            } catch (exception: IntentSender.SendIntentException) {
                // Only SendIntentException is caught; other exceptions reach the caller.
                exception.printStackTrace()
            }
        }
    }

}
