/*
 * Handles user-present and close-system-dialogs broadcasts, and each accepted one ends in
 * PushNotifyTask.requestShow on the IO scope after a delay. A repeat of the same action is
 * throttled through the imported lastLoadTime (9 s) or lastRefreshTime (500 ms), and lastAction on
 * this instance records the last handled action. Close-system-dialogs only leads to a request
 * while the app is not in the foreground and the reason extra is the home key or recent apps
 * value.
 */
package app.factory

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util2.NewsCoroutines
import utils.lastLoadTime
import utils.lastRefreshTime

class ScreenOnReceiver : BroadcastReceiver() {
    companion object {
        private val counter = 0
    }
    /**
     * Held per receiver instance, so the same-action checks only compare broadcasts delivered to
     * this object.
     */
    private var lastAction: String = ""
    private val reasonExtraKey = "reason"
    private val homeKeyValue = "homekey"
    private val recentAppsKey = "recentapps"

    override fun onReceive(context: Context, intent: Intent?) {
        intent?.action
        if (intent?.action == Intent.ACTION_USER_PRESENT) {
            if(intent.action == lastAction){
                val timeNow = System.currentTimeMillis()
                val pastTIme = timeNow - lastLoadTime
                // A second user-present within 1 to 8999 ms returns early; after a different
                // action this check is skipped and lastLoadTime is not updated.
                if (pastTIme in 1 until 9 * 1000) {
                    return
                }
                lastLoadTime = timeNow
            }
            if (LocalNewsActivityLifecycle.isForeground) {

            } else {

            }
            lastAction = intent.action
            NewsCoroutines.ioScope.launch {
                // 广播接收器耗时操作要开子线程
                delay(1000)
                PushNotifyTask.requestShow(null, true)
            }

        } else if(intent?.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
            if(intent.action == lastAction){
                val timeNow = System.currentTimeMillis()
                val pastTIme = timeNow - lastRefreshTime
                if (pastTIme in 1 until 501) {
                    return
                }
                lastRefreshTime = timeNow
            }
            if (LocalNewsActivityLifecycle.isForeground) {

            } else {

            }
            lastAction = intent.action
            if(!LocalNewsActivityLifecycle.isForeground) {
                if (intent != null) {
                    intent.action
                    // If the action repeated, lastRefreshTime was set just above, so this gap is
                    // only the time since then; otherwise this is the only 500 ms check.
                    val timeNow = System.currentTimeMillis()
                    val pastTIme = timeNow - lastRefreshTime
                    if (pastTIme in 1 until 501) {
                        return
                    }
                    lastRefreshTime = timeNow
                    val reason = intent.getStringExtra(reasonExtraKey)

                    // 锁屏时也会发出示Intent.ACTION_CLOSE_SYSTEM_DIALOGS 这里要过滤掉锁屏
                    if (reason == homeKeyValue || reason == recentAppsKey) {

                        NewsCoroutines.ioScope.launch {
                            // 广播接收器耗时操作要开子线程
                            delay(3000)
                            // Locks on the receiver instance; reason is a captured local, so this
                            // repeated check sees the value tested before the launch.
                            synchronized(this@ScreenOnReceiver) {
                                if (reason == homeKeyValue || reason == recentAppsKey) {
                                    PushNotifyTask.requestShow(null, true)
                                }
                            }
                        }
                    }
                }
            }
        }
        intent?.action
    }
}
