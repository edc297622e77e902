/*
 * Runs startup work once the ad ids arrive, and the type value decides which work runs on the
 * target. Type 0 treats the target as a LifecycleHost: it starts a user fetch, clears the cached
 * task info in MMKV and refetches tasks in the host's viewModelScope. Any other type treats the
 * target as a PushNotifyTask: it launches a config update and the push strategy, may check for an
 * update, and then starts the push services and refreshes the FCM token.
 */
package app.splash

import android.app.NotificationManager
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.service.FCMService
import com.tencent.mmkv.MMKV
import androidx.lifecycle.viewModelScope
import app.push3.AppConfigUpdateCoroutine
import app.push3.handlePushStrategy
import app.task.TaskHelper
import app.update.checkUpdate
import app.util2.NewsCoroutines
import ads.id.AdIdManager.IdCallback2
import ads.id.AdIdManager.IdPair
import kotlinx.coroutines.launch
import push.PushChecker

class StartupTask(private val target: Any, private val type: Int) : IdCallback2 {

    override fun onIds(ids: IdPair) {
        when (type) {
            0 -> {
                // The casts throw if the target does not match the type, so callers must pair them
                // correctly.
                val host = target as LifecycleHost
                NewsCoroutines.scope.launch { UserFetch(host).run() }
                val cachedTasks = TaskHelper.cachedTasks
                try {
                    // A failure to remove the cached entry is swallowed, and the task fetch is
                    // launched regardless.
                    MMKV.defaultMMKV().removeValueForKey("mmkv_key_cache_task_info")
                } catch (e: Exception) { e.toString() }
                host.viewModelScope.launch {
                    TaskHelper.fetchTaskAsync()
                }
            }
            else -> {
                val task = target as PushNotifyTask
                val scope = NewsCoroutines.scope
                scope.launch { AppConfigUpdateCoroutine().invokeSuspend() }
                scope.launch { task.handlePushStrategy() }
                // Counts as accepted only when system notifications are enabled and the stored
                // flag is true; an error reading MMKV counts as false.
                val notificationsEnabled = (NewsApplication.getAppContext()
                    .getSystemService("notification") as NotificationManager)
                    .areNotificationsEnabled()
                var permissionAccepted = false
                if (notificationsEnabled) {
                    val hasAcceptPermission = try {
                        MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                    } catch (e: Exception) {
                        e.toString()
                        false
                    }
                    if (hasAcceptPermission) {
                        permissionAccepted = true
                    }
                }
                if (permissionAccepted) {
                    // When the check passes, the method returns early and skips the update check,
                    // the push services and the FCM token update. Without accepted permission, no
                    // check or update runs, but the push services still start.
                    if (PushChecker.check(NewsApplication.getAppContext())) {
                        return
                    }
                    NewsCoroutines.scope.launch { checkUpdate() }
                }
                NewsApplication.startPushServices()
                FCMService.updateFcmToken()
            }
        }
    }

}
