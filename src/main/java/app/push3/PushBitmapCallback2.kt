/*
 * Runs once a push image has loaded, or failed to load as null, and decides whether an FCM push
 * can be shown. If PushNotifyTask.checkKeyguard accepts the push's screen status, it launches
 * PostPushCoroutine on the IO scope. Otherwise it logs a show-fail event and lets the task move on
 * to pending work.
 */
package app.push3

import android.app.KeyguardManager
import android.graphics.Bitmap
import app.fcm.FcmNotifyManager
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.PushConfig
import app.util2.NewsCoroutines
import kotlinx.coroutines.launch

class PushBitmapCallback2(private val task: PushNotifyTask, private val fcmPush: FcmPush, private val type: String, private val config: PushConfig) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        val screenStatus = fcmPush.screenStatus
        if (PushNotifyTask.checkKeyguard(screenStatus)) {
            val noticeType = fcmPush.noticeType
            val newsId: Long = fcmPush.newsId.toLong()
            val userId = fcmPush.userId
            val title = fcmPush.title
            val content = fcmPush.content
            val pushId = fcmPush.pushId
            val currentTimeMillis = System.currentTimeMillis() / 1000
            // Seconds are reduced modulo Int.MAX_VALUE so the id fits an Int; for example
            // Int.MAX_VALUE + 5 becomes 5.
            val notificationId = (currentTimeMillis % Int.MAX_VALUE).toInt()
            // ShowNewsPushCoroutine is the compiler's name for PostPushCoroutine, which takes the
            // same eleven values in this order (its continuation slot aside).
            NewsCoroutines.ioScope.launch {
                // The bitmap is passed on even when null, so the push is still posted without an
                // image.
                PostPushCoroutine(
                    notificationId,
                    noticeType,
                    newsId,
                    userId,
                    title,
                    content,
                    bitmap,
                    pushId,
                    type,
                    config,
                    task
                )()
            }
            // Returning here keeps a shown push out of the failure logging below.
            return
        }
        // The code records FcmNotifyManager.showFailCode as it stands at this moment.
        AnalyticsReporter.logEvent(
            "Sum_FcmPush_ShowFail",
            "Type", type,
            "PushID", fcmPush.pushId,
            "Code", FcmNotifyManager.showFailCode.toString()
        )
        // The task is drained even though this push was not shown, so the queued work behind it
        // still runs.
        PushNotifyTask.drainPending(task)
        config.screenStatus
        val context2 = NewsApplication.getInstance()
        val keyguardManager = context2.getSystemService("keyguard") as KeyguardManager
        keyguardManager.isKeyguardSecure
        keyguardManager.isKeyguardLocked
        keyguardManager.isDeviceLocked
        keyguardManager.isDeviceSecure
        keyguardManager.isKeyguardLocked
        config.useAc
    }
}
