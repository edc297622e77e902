/*
 * Handles Firebase push messages and token changes. Incoming data payloads may fire a background
 * notice event and are then handed to BackgroundWorker through WorkManager. Token refreshes go
 * through FcmTokenHelper.updateFcmToken, which either asks Firebase for a token or, once
 * notifications are off, has UpdateFcmTokenJob send an empty token. The shared tokenUpdating flag
 * keeps a second update from starting while one is running; UpdateFcmTokenJob clears it when it
 * finishes.
 */
package com.telrenia.android.localnews.service

import app.analytics.ReportManager
import android.app.NotificationManager
import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.api.ImmersiveReadRepository
import app.bridge.FirebaseTokenAdapter
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telrenia.analysis.AnalysisManager
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.BackgroundWorker
import com.telrenia.android.localnews.network.req.FcmTokenReq
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import app.network.safeApiCall
import app.settings.RemoteConfigReader
import com.telrenia.android.localnews.network.event.FCMReceiverEvent
import app.util2.AnalyticsReporter
import app.util2.CrashLogger
import net.NetworkUtils
import app.util2.NewsCoroutines

class FCMService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        try {
            // A missing config value counts as "1" (enabled), while a throwing lookup counts as
            // disabled.
            val bgFcmReceiverEnabled = try {
                (RemoteConfigReader.getConfigString("Key_Bbackground_Fcm_Receiver") ?: "1") == "1"
            } catch (e: Exception) {
                false
            }
            // Payloads whose server_push_type is "20001" return here, so they fire no event and
            // enqueue no worker.
            if (remoteMessage.data.isNotEmpty() && remoteMessage.data.containsKey("server_push_type")
                && remoteMessage.data["server_push_type"] == "20001") {
                return
            }
            if (remoteMessage.data.isNotEmpty()) {
                val pushBgReceiverEnable = try {
                    (RemoteConfigReader.getConfigString("Key_Bbackground_Fcm_Receiver") ?: "1") == "1"
                } catch (e: Exception) {
                    false
                }
                // This flag only gates the notice-type event below; the worker is enqueued for
                // every non-empty payload either way.
                if (pushBgReceiverEnable) {
                    val noticeType = remoteMessage.data["notice_type"]
                    if (noticeType != null) {
                        // Only the listed notice types launch the event on the main scope. A type
                        // such as "8", or a missing notice_type, skips the event but still reaches
                        // the worker enqueue.
                        when (noticeType) {
                            "5",
                            "6",
                            "7",
                            "22",
                            "25",
                            "26",
                            "27",
                            "28",
                            "29",
                            "31",
                            "39" -> {
                                NewsCoroutines.mainScope.launch {
                                    FCMReceiverEvent.onBackgroundFcmReceiverEvent(noticeType)
                                }
                            }
                            else -> {

                            }
                        }
                    }
                }
                // The cast only widens the value type; every payload value is a String, which Data
                // accepts.
                val inputData = Data.Builder().putAll(remoteMessage.data as Map<String, Any>).build()
                val backgroundWork =
                    OneTimeWorkRequestBuilder<BackgroundWorker>().setInputData(inputData).build()
                WorkManager.getInstance(applicationContext).enqueue(backgroundWork)
            }
        } catch (throwable: Throwable) {
            // Any throwable from parsing, config or WorkManager is logged here and not rethrown,
            // so one bad message does not crash the service.
            CrashLogger.logException("FCMReceived", throwable)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Every new token goes through the same guarded path that manual refreshes use.
        FcmTokenHelper.updateFcmToken()
    }

    companion object FcmTokenHelper {

        /**
         * Exposed as a plain static field so Java callers and UpdateFcmTokenJob can read and clear
         * it directly.
         */
        @JvmField
        var tokenUpdating: Boolean = false

        fun updateFcmToken() {
            // A call made while an update is in progress returns at once, so overlapping token
            // refreshes collapse into one.
            if (tokenUpdating) return

            var notifyEnabled = false
            tokenUpdating = true
            val notificationManager = NewsApplication.NewsApplicationHelper.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // accAuth comes from MMKV's b call for KEY_HAS_ACCEPT_PERMISSION only when the system
            // reports notifications enabled; disabled notifications or a throwing read give false.
            val accAuth = if (notificationManager.areNotificationsEnabled()) {
                try {
                    MMKV.defaultMMKV().b("KEY_HAS_ACCEPT_PERMISSION", false)
                } catch (ex: Exception) {
                    ex.toString()
                    false
                }
            } else {
                false
            }
            if (accAuth) {
                notifyEnabled = true
            }

            // With notifications allowed, the token fetch result goes to FirebaseTokenAdapter, and
            // tokenUpdating stays set meanwhile.
            if (notifyEnabled) {
                FirebaseMessaging.getInstance().token.addOnCompleteListener(
                    FirebaseTokenAdapter(
                        10
                    )
                )
            } else {
                // No fetch is started on this path, so the flag is cleared at once.
                tokenUpdating = false
                try {
                    MMKV.defaultMMKV().decodeString("FCM_TOKEN")
                } catch (ex: Exception) {
                    ex.toString()
                }
                // A missing key or a failing read gives "", which skips the empty-token send.
                val fcmToken = try {
                    MMKV.defaultMMKV().decodeString("FCM_TOKEN") ?: ""
                } catch (ex: Exception) {
                    ex.toString()
                    ""
                }
                // A token was stored before: send an empty one to the server
                if (fcmToken.isNotEmpty()) {
                    // The job is run directly with the launched scope, and its completion argument
                    // is null.
                    NewsCoroutines.mainScope.launch { UpdateFcmTokenJob("", null)(this) }
                }
            }
        }
    }

}

/**
 * Sends a device token to the server and records the result (FirebaseTokenAdapter sends the new
 * FCM token with it; updateFcmToken sends an empty one once notifications are off). completion is
 * the compiler's continuation slot and is not used.
 */
class UpdateFcmTokenJob(private val token: String, completion: Any?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Sends the token once a boot_time value exists. It then sorts the response into one of three
     * outcomes: request failure, non-zero code, or success. Each outcome is reported with the
     * network state, and the flag is cleared at the end.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val deviceToken = token
                val bootTime = try {
                    // decodeInt gives 0 for a missing key, and a failing read also becomes 0.
                    MMKV.defaultMMKV().decodeInt("boot_time")
                } catch (ex: Exception) {
                    ex.toString()
                    0
                }
                // With no boot_time, nothing is sent and nothing is reported, but the flag is
                // still cleared so later updates can run.
                if (bootTime == 0) {
                    FCMService.tokenUpdating = false
                    return
                }
                // Network availability is read before the request, so each report shows the state
                // at send time.
                val netAbleInfo =
                    if (NetworkUtils.isNetworkAvailable(NewsApplication.NewsApplicationHelper.getApplication())) "1" else "0"

                val response =
                    ImmersiveReadRepository.safeApiCall { updateFcmToken(FcmTokenReq(deviceToken)) }
                // Failure here means an error or a missing data body. An error with null data
                // sends two Fail events (err:<message> and err:data=null), while null data alone
                // sends only the second.
                if (response.value?.data == null || response.error != null) {
                    response.error.toString()
                    try {
                        MMKV.defaultMMKV().r("FCM_TOKEN_FAIL", true)
                    } catch (ex: Exception) {
                        ex.toString()
                    }
                    if (response.error != null) {
                        AnalyticsReporter.reportEventWithVarArgs(
                            "UpdateFcmToken",
                            "Result",
                            "Fail",
                            "Msg",
                            "err:" + response.error?.message,
                            "NetworkAvailable",
                            netAbleInfo
                        )
                    }
                    if (response.value?.data == null) {
                        AnalyticsReporter.reportEventWithVarArgs(
                            "UpdateFcmToken",
                            "Result",
                            "Fail",
                            "Msg",
                            "err:data=null",
                            "NetworkAvailable",
                            netAbleInfo
                        )
                    }

                } else {
                    // Only code 0 counts as success. Code 0 reports Sucess with Msg code=0, while
                    // code 5 takes the else branch and reports err:code=5.
                    if (response.value?.code == 0) {
                        try {
                            MMKV.defaultMMKV().q("FCM_TOKEN", deviceToken)
                        } catch (ex: Exception) {
                            ex.toString()
                        }
                        try {
                            MMKV.defaultMMKV().r("FCM_TOKEN_FAIL", false)
                        } catch (ex: Exception) {
                            ex.toString()
                        }
                        AnalyticsReporter.reportEventWithVarArgs(
                            "UpdateFcmToken",
                            "Result",
                            "Sucess",
                            "Msg",
                            "code=" + response.value?.code,
                            "NetworkAvailable",
                            netAbleInfo
                        )
                    } else {
                        try {
                            MMKV.defaultMMKV().r("FCM_TOKEN_FAIL", true)
                        } catch (ex: Exception) {
                            ex.toString()
                        }
                        AnalyticsReporter.reportEventWithVarArgs(
                            "UpdateFcmToken",
                            "Result",
                            "Fail",
                            "Msg",
                            "err:code=" + response.value?.code,
                            "NetworkAvailable",
                            netAbleInfo
                        )
                    }
                }
                // Reached after each outcome of the request, so the guard from updateFcmToken is
                // released.
                FCMService.tokenUpdating = false
                // scheduleRetry is called after success and failure alike.
                ReportManager.instance.scheduleRetry(-1, AnalysisManager.context, 3)
    }
}
