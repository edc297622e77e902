/*
 * By index, either restarts the app after a RestartAppCommand, or, for a Boolean, marks the tip
 * popup dismissed (true) or reloads the view model data (false).
 */
package app.event

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import com.telrenia.android.localnews.core.eventbus.RestartAppCommand
import com.telrenia.android.localnews.ui.MainActivity
import app.util2.MmkvHelper
import app.util2.CrashLogger

class RestartAppHandler(val activity: MainActivity, val index: Int) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (index) {
            0 -> {
                it as RestartAppCommand
                // The saved main state is cleared first, so the relaunched activity starts without
                // it.
                MmkvHelper.putObject(null, "restore_main_bean")
                activity.finish()
                try {
                    val context = activity
                    val pm: PackageManager = context.packageManager
                    val packageName: String = context.packageName
                    val intent: Intent? = pm.getLaunchIntentForPackage(packageName)
                    // A null launch intent skips the relaunch and the kill, but the activity has
                    // already finished.
                    intent?.also { launchIntent ->
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        context.startActivity(launchIntent)
                        // The process is killed right after the launch request, so the new task
                        // starts in a fresh process.
                        Process.killProcess(Process.myPid())
                    }
                } catch (e: Throwable) {
                    // Any throwable from the relaunch is logged, not rethrown.
                    CrashLogger.logException("restartApplication", e)
                }
            }
            else -> {
                val value = it as Boolean
                if (value) {
                    activity.tipPopup?.dismissed = true
                } else {
                    activity.viewModel.refreshData()
                }
            }
        }
    }
}
