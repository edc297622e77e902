/*
 * Handles a request to turn on notifications. If the system reports notifications enabled and the
 * stored accept flag is still false, it sets the flag, reports the outcome through onResult and
 * runs the follow-up push, analytics and event work. Otherwise it opens the app's notification
 * settings screen. A LauncherFactory supplies the result launcher at construction, so the same
 * manager works from a fragment or from a dialog host. Both paths write the flag as true, so only
 * the first request made while notifications are enabled takes the grant path.
 */
package app.ui.callback2

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import com.facebook.internal.k_2
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.core.eventbus.AcceptLocalNoticeEvent
import com.telrenia.android.localnews.network.event.PermissionStatusEvent
import com.telrenia.android.localnews.service.FCMService
import com.tencent.mmkv.MMKV
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.launch
import app.popup.showAcceptTipCoroutine
import app.push.NotificationHelper
import app.task.PermissionType
import app.util2.Analytics as AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.PermissionUtils

class NotificationPermissionManager(
    val context: Context,
    val onResult: (Boolean) -> Any?,
    val from: String,
    launcherFactory: LauncherFactory,
) {
    /**
     * This is mutable and read when the event is reported, so a value set before
     * requestNotificationPermission is the one that gets sent.
     */
    var eventName = "AllowNotice_Permission_Opened"
    fun requestNotificationPermission() {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (notificationManager.areNotificationsEnabled()) {
            val hasAccepted = try {
                // A failed read counts as not yet accepted, which sends the call down the grant
                // path.
                MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            if (!hasAccepted) {
                try {
                    MMKV.defaultMMKV().encode("KEY_HAS_ACCEPT_PERMISSION", true)
                } catch (e: Exception) {
                    e.toString()
                }
                val hasPermission = PermissionUtils.isNotificationPermissionGranted(context)
                // onResult is called only on this path. The settings path never calls it, and the
                // launcher callback below is empty.
                onResult.invoke(hasPermission)
                AnalyticsReporter.reportNotificationUpEvents()
                FCMService.updateFcmToken()
                NotificationHelper.createNotificationChannels(context)
                PermissionType.NOTICE_PERMISSION.toString()
                PermissionStatusEvent.checkNoticePermissionStatus()
                AnalyticsReporter.reportEventWithParams(
                    eventName,
                    "location",
                    from
                )
                // The tip is launched on the app main scope (it shows a popup), so it can run after this method has
                // returned.
                NewsCoroutines.mainScope.launch {
                    showAcceptTipCoroutine()
                }
                val event = AcceptLocalNoticeEvent()
                val eventViewModel = EventViewModelProvider.getEventViewModel() as EventViewModel?
                eventViewModel?.postEvent(false, AcceptLocalNoticeEvent::class.java.name, event)
                return
            }
        }
        // Notifications are off or were already accepted: send the user to the system settings
        try {
            MMKV.defaultMMKV().encode("KEY_HAS_ACCEPT_PERMISSION", true)
        } catch (e: Exception) {
            e.toString()
        }
        openAppNotificationSetting()
    }

    /**
     * The launcher is registered during construction because the AndroidX result API requires
     * registration before the fragment or activity is created. Build this manager early in the
     * host's setup.
     */
    private val launchOpenNoticeSettings: ActivityResultLauncher<Intent>? =
        launcherFactory.registerLauncher(
            contract = k_2(1),
            callback = {
            })

    private fun openAppNotificationSetting() {
        launchOpenNoticeSettings?.run {
            LocalNewsActivityLifecycle.skipPushOnStop = true
            this.launch(
                Intent().apply {
                    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                }
            )
        }
    }

    interface LauncherFactory {
        fun registerLauncher(
            contract: k_2,
            callback: (ActivityResult) -> Unit
        ): ActivityResultLauncher<Intent>
    }

}
