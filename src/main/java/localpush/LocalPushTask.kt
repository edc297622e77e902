/*
 * Handles the work after a push notification is shown: afterPushToDo stamps show times into MMKV
 * by screen status, reports the show event, may preload app-open ads and wake a locked screen,
 * then suspends in repeatPush while the same notification is re-posted on a timer. repeatPush
 * cancels the notification and stops once NewsApplication.hasLaunchedOnce is set, and calls
 * PushNotifyTask.drainPending on each of its normal exits. Once PushNotifyTask.pendingIds is
 * empty, stored PushResult entries are read back from MMKV and reported in a background coroutine
 * with retry.
 */
package localpush

import android.app.KeyguardManager
import android.app.Notification
import android.content.Context
import android.os.PowerManager
import android.text.TextUtils
import app.api.ImmersiveReadRepository
import app.api.request as retryFlow
import app.api.UserManager
import app.fcm.NoticeTypeMapper
import app.push.NotificationHelper
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import app.util2.lastEventTime
import app.util3.HashUtil
import ads3.AdManager
import app.network.requestFlow
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.PushResult
import com.telrenia.android.localnews.network.event.CoreBusinessEvent
import com.tencent.mmkv.MMKV
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.retry.ExceptionFilter
import app.retry.RetryPolicy

class LocalPushTask {
    /**
     * Re-posts the same notification noticeCount times, waiting noticeExpire seconds before each
     * one; e.g. noticeCount 3 and noticeExpire 5 re-show it at about 5, 10 and 15 seconds. A zero
     * or negative count or expiry, do-not-disturb, or a silent push skips repeating and drains at
     * once.
     */
    suspend fun repeatPush(config: PushConfig, notificationId: Int, notification: Notification) {
        if (config.noticeCount > 0 && config.noticeExpire > 0) {
            var isDndMode = false
            val user = UserManager.getUser()
            if (user != null && user.isDNDMode) {
                val millisSinceMidnight = DateUtils.getMillisSinceMidnight()
                // Do-not-disturb applies only when the value lies in [82800, 86400) or [0, 25200);
                // any other value, or a user without DND set, leaves repeating enabled.
                isDndMode = 82800L <= millisSinceMidnight && millisSinceMidnight < 86400L ||
                        0L <= millisSinceMidnight && millisSinceMidnight < 25200L
            }
            if (!isDndMode && !config.isSilentPush) {
                var shownCount = 0
                val totalPushCount = config.noticeCount
                for (pushCount in 1..totalPushCount) {
                    // Checked both before and after the delay so an app launch during the wait
                    // cancels instead of re-posting; these break paths drain here because the
                    // return below skips the final drain.
                    if (NewsApplication.hasLaunchedOnce) {
                        NotificationHelper.cancelNotification(notificationId)
                        PushNotifyTask.drainPending()
                        break
                    }
                    delay(config.noticeExpire * 1000L)
                    if (NewsApplication.hasLaunchedOnce) {
                        NotificationHelper.cancelNotification(notificationId)
                        PushNotifyTask.drainPending()
                        break
                    }
                    NotificationHelper.showNotification(notificationId, notification)
                    // Tracks the last completed round, so it equals noticeCount only when the loop
                    // ran to its end without a break.
                    shownCount = pushCount
                }
                // A break has already drained, so this drains only for a full run and avoids a
                // second call.
                if (shownCount == config.noticeCount) {
                    PushNotifyTask.drainPending()
                }
                return
            }
        }
        PushNotifyTask.drainPending()
    }

    /**
     * Suspends until repeatPush finishes, so callers wait for every re-post before the stored
     * results are handled.
     */
    suspend fun afterPushToDo(
        msgId: String?,
        config: PushConfig?,
        timeKey: String?,
        noticeType: String?,
        notificationId: Int,
        notification: Notification,
        fromTag: String,
    ) {
        val currTime = System.currentTimeMillis()
        if (timeKey != null) {
            try {
                // Failures writing the per-push time key are swallowed so the shared show-time
                // stamps below are still written.
                MMKV.defaultMMKV().p(currTime, timeKey)
            } catch (e: Exception) {
            }
        }
        MmkvHelper.putLong(
            currTime,
            "KEY_PUSH_LAST_SHOW_TIME_FOR_ALL_STATUS"
        )
        if (config == null) {
            MmkvHelper.putLong(
                currTime,
                "KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_ANY_STATUS"
            )
        } else {
            // Screen status 1, 2 and 6 each get their own last-show key; a null config or any
            // other status writes the ANY_STATUS key.
            when (config.screenStatus) {
                1 -> {
                    MmkvHelper.putLong(
                        currTime,
                        "KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_LOCK_STATUS"
                    )
                }

                2 -> {
                    MmkvHelper.putLong(
                        currTime,
                        "KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_UNLOCK_STATUS"
                    )
                }

                6 -> {
                    MmkvHelper.putLong(
                        currTime,
                        "KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_ACTION_STATUS"
                    )
                }

                else -> {
                    MmkvHelper.putLong(
                        currTime,
                        "KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_ANY_STATUS"
                    )
                }
            }
        }
        if (noticeType != null) {
            AnalyticsReporter.reportEventWithArgs("Sum_Push_Show")
            if (msgId != null) {
                // With an empty fromTag the real notice type and message id are reported;
                // otherwise a fixed type "3" replaces both, though msgId must still be non-null.
                if (TextUtils.isEmpty(fromTag)) {
                    CoreBusinessEvent.onShowEvent(noticeType, msgId)
                } else {
                    CoreBusinessEvent.onShowEvent(NoticeTypeMapper.mapToName("3"), "3")
                }
            }
        }
        // Without a config there is nothing to preload, wake or repeat, so the pending queue is
        // drained directly.
        if (config == null) {
            PushNotifyTask.drainPending()
        } else {
            if (config.pushPreload()) {
                // Skip the preload if the previous one was less than 10 seconds ago
                val now = System.currentTimeMillis()
                val elapsed = now - lastEventTime
                // Also runs when elapsed is 0 or less, e.g. after the clock moves back; last at
                // 1000 and now 5000 gives 4000, so the preload is skipped and lastEventTime is
                // left unchanged.
                if (1L > elapsed || elapsed >= 10000L) {
                    lastEventTime = now
                    AdManager.preloadAppOpenAds("push", false)
                }
            }
            val keyguardManager =
                NewsApplication.getAppContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // The screen is woken only while the keyguard is locked and lightScreen is 1; errors
            // from the wake lock are printed and ignored.
            if (keyguardManager.isKeyguardLocked && config.lightScreen == 1) {
                val context = NewsApplication.getAppContext()
                try {
                    val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                    // FULL_WAKE_LOCK | ACQUIRE_CAUSES_WAKEUP | ON_AFTER_RELEASE: briefly turns the screen on
                    val wakeLock = powerManager.newWakeLock(805306394, context.javaClass.name)
                    // The lock has a 100 ms timeout and is released right away, so it triggers the
                    // wake rather than holding the screen on.
                    wakeLock.acquire(100L)
                    wakeLock.release()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            repeatPush(config, notificationId, notification)
        }
        // Stored results are handled only when PushNotifyTask has no pending ids left.
        if (PushNotifyTask.pendingIds.isEmpty()) {
            // Holds the last string read so the crash report below can include the entry that
            // failed to parse.
            var tempValue: String? = ""
            val pushResultList: ArrayList<PushResult> = arrayListOf()
            try {
                val key = "key_push_result_list"
                // The list is stored as a count under key_array_index plus one JSON string per
                // index (key0, key1, ...); empty entries are skipped.
                val arraySize = MmkvHelper.getInt(key + "_array_index")

                for (i in 0 until arraySize) {
                    tempValue = MmkvHelper.getString(key + i)
                    if (!TextUtils.isEmpty(tempValue)) {
                        pushResultList.add(
                            HashUtil.getGson().fromJson(tempValue, PushResultTypeToken().type)
                        )
                    }
                }
            } catch (e: Throwable) {
                // On a read or parse failure the error is recorded with the user and the offending
                // value, and the stored list is deleted; entries parsed before the failure stay in
                // pushResultList and are still reported below.
                try {
                    FirebaseCrashlytics.getInstance()
                        .setCustomKey("User", UserManager.getUser()?.toString() ?: "")
                    FirebaseCrashlytics.getInstance()
                        .setCustomKey(
                            "Data",
                            "MMKV getArray key key_push_result_list, tempValue $tempValue, class ${PushResult::class}"
                        )
                    FirebaseCrashlytics.getInstance()
                        .recordException(e)

                    // 发生异常后，移除指定 key 的数据
                    fun removeKey(keyToRemove: String) {
                        val mmkv = MMKV.defaultMMKV()
                        val arraySize =
                            MmkvHelper.getInt(keyToRemove + "_array_index")
                        var tempKey: String
                        for (n in 0 until arraySize) {
                            tempKey = keyToRemove + n
                            mmkv.u(tempKey)
                        }
                        mmkv.u(keyToRemove + "_array_index")
                    }
                    removeKey("key_push_result_list")
                } catch (e: Exception) {
                }
            }
            if (pushResultList.isNotEmpty()) {
                if (pushResultList.isNotEmpty()) {
                   // The report runs in a background coroutine, so this method returns without
                   // waiting for it; the list is sent as show_news_list with its size as
                   // show_count.
                   NewsCoroutines.scope.launch {
                       val params = HashMap<String, Any>()
                       params["show_count"] = pushResultList.size
                       params["show_news_list"] = pushResultList

                       val flow = requestFlow(ImmersiveReadRepository) { reportPushResult(params) }
                       // The retry filter returns true only for CancellationException; the empty
                       // failure callback does nothing.
                       ImmersiveReadRepository.retryFlow(
                           flow,
                           RetryPolicy(
                               true,
                               object : ExceptionFilter {
                                   override fun filter(e: Throwable): Boolean {
                                       return e is CancellationException
                                   }
                               }),
                           {},
                           {
                               // 上报成功后清除数据
                               MmkvHelper.putArray("key_push_result_list", emptyList<PushResult>())
                           })
                   }

                }
                // Set right after the report is launched, before it completes, with the number of
                // results read.
                PushNotifyTask.setStoredCount(pushResultList.size)
            }
        }
    }
}
