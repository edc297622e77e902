/*
 * Handles the result of a notification permission request made from a
 * NoticePermissionFloatingView. On a full grant it creates notification channels, refreshes the
 * permission status and reports analytics. On a permanent denial it opens the system notification
 * settings. Once the activity is resumed it checks whether notifications are enabled, and if so it
 * repeats that setup and hides the floating view.
 */
package app.localnews.widget

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.OnPermissionCallback as PermissionCallback
import app.push.NotificationHelper
import app.task.PermissionType
import app.util2.Analytics as AnalyticsReporter
import com.telrenia.analysis.AnalysisManager as AppsFlyerHelper
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.event.PermissionStatusEvent
import com.telrenia.android.localnews.service.FCMService
import com.telrenia.android.localnews.widget.NoticePermissionFloatingView
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PermissionResultCallback(private val view: NoticePermissionFloatingView) :
    PermissionCallback {
    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        // A denial that may still be asked again does nothing; only doNotAskAgain leads to the
        // settings screen.
        if (!doNotAskAgain) return
        view.run {
            try {
                // Stored as true before leaving for settings and read back below as the second
                // half of the resume check. An MMKV failure is swallowed.
                MMKV.defaultMMKV()
                    .encode("KEY_HAS_ACCEPT_PERMISSION", true)
            } catch (e: Exception) {
                e.toString()
            }
            ((this.context as? FragmentActivity)?.let { activity ->
                LocalNewsActivityLifecycle.skipPushOnStop = true
                // Opens the notification settings page for this app's package. skipPushOnStop is
                // set first, so it is already true when the activity stops on leaving.
                Intent().apply {
                    action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                }.apply {
                    activity.startActivity(this)
                }
                // After 200 ms, an inner coroutine waits until the activity is resumed again,
                // which happens once the user comes back from settings.
                activity.lifecycleScope.launch {
                    delay(200)
                    // GUESS: the scrambled g is launchWhenResumed (the check runs once the user is
                    // back from the settings screen).
                    activity.lifecycleScope.launchWhenResumed {
                        // True only if the system reports notifications enabled and the stored
                        // flag reads true. A read error counts as false.
                        val hasPermission =
                            (NewsApplication.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled() &&
                                    try {
                                        MMKV.defaultMMKV().decodeBool(
                                            "KEY_HAS_ACCEPT_PERMISSION",
                                            false
                                        )
                                    } catch (e: Exception) {
                                        e.toString()
                                        false
                                    }
                        if (hasPermission) {
                            val application = NewsApplication.application
                            AnalyticsReporter.reportNotificationUpEvents()
                            FCMService.updateFcmToken()
                            NotificationHelper.createNotificationChannels(application)
                            PermissionType.NOTICE_PERMISSION.toString()
                            PermissionStatusEvent.checkNoticePermissionStatus()
                            AnalyticsReporter.reportEventWithParams(
                                "AllowNotice_Permission_Opened",
                                "location",
                                view.from
                            )
                            // Hides the floating view itself, because this runs inside view.run.
                            visibility = View.GONE
                        }
                        // Ends this coroutine's scope, so the check runs once whether or not
                        // permission was found.
                        cancel()
                    }
                }
            })
        }
    }

    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        // Channel setup, status refresh and the opened event happen only when every requested
        // permission was granted.
        if (allGranted) {
            val application = NewsApplication.application
            NotificationHelper.createNotificationChannels(application)
            PermissionType.NOTICE_PERMISSION.toString()
            PermissionStatusEvent.checkNoticePermissionStatus()
            AnalyticsReporter.reportEventWithParams(
                "AllowNotice_Permission_Opened",
                "location",
                view.from
            )
        }
        // From here on the steps run on any grant callback, partial or full.
        FCMService.updateFcmToken()
        // If the SDK is not ready, no report is sent here; only
        // NewsApplication.isCallbackRegistered is set.
        if (AppsFlyerHelper.sdkReady) {
            AnalyticsReporter.reportNotificationUpEvents()
        } else {
            NewsApplication.isCallbackRegistered = true
        }
    }
}
