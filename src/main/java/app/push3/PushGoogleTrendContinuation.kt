/*
 * Builds and shows an inbox-style notification listing up to three trend entries from an FCM push.
 * It runs only if PushNotifyTask.checkKeyguard accepts the push's screen status. Otherwise it logs
 * a show-fail event and drains the task. If building fails, nothing is shown and none of the
 * follow-up bookkeeping runs. After a notification is shown, it trims old notifications, deletes
 * news of the same notice type, bumps the show count, saves the config and calls afterPushToDo.
 */
package app.push3

import android.app.KeyguardManager
import android.app.Notification
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import app.api.UserManager
import app.fcm.FcmNotifyManager
import app.push.NotificationHelper
import app.push.PushIntentFactory
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.util2.MmkvHelper
import app.util2.NotificationChannelHelper
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.PushGoogleTrend
import com.telrenia.android.localnews.model.PushNews

class PushGoogleTrendContinuation(private var task: PushNotifyTask, private var fcmPush: FcmPush, private var news: PushNews?, private var config: PushConfig, private var bitmap: Bitmap?) {

    suspend fun invokeSuspend(): Any? {
        if (PushNotifyTask.checkKeyguard(fcmPush.screenStatus)) {
            val content = fcmPush.content
            fcmPush.approxTraffic
            val pushId = fcmPush.pushId
            val noticeType = fcmPush.noticeType
            // A missing list becomes empty, so every inbox line below falls back to an empty
            // string instead of failing.
            var list: List<PushGoogleTrend>? = fcmPush.pushGoogleTrendListFromJson
            if (list == null) {
                list = emptyList()
            }
            val newsApplicationContext = NewsApplication.getAppContext()

            // Any Throwable while building is caught and yields null, which skips both showing the
            // notification and all bookkeeping.
            val notification: Notification? = try {
                val trendTitle = newsApplicationContext.getString(R.string.App_News_Trend)
                val titleStr = news?.title ?: ""
                // Channels are created before the channel id is chosen, so the builder never
                // refers to a channel that does not exist.
                NotificationHelper.createNotificationChannels(NewsApplication.getInstance())
                val channelId = if (NotificationHelper.isMaxFlagEnabled(config)) {
                    NotificationChannelHelper.getMaxChannelId(config)
                } else {
                    NotificationChannelHelper.getChannelId(config)
                }
                val pendingIntent = PushIntentFactory.getGoogleTrendsPendingIntent(newsApplicationContext, pushId)
                val builder = NotificationCompat.Builder(NewsApplication.getInstance(), channelId)
                builder.setSmallIcon(R.drawable.ic_notice)
                builder.setColor(NotificationHelper.getNoticeColor(newsApplicationContext))
                val user = UserManager.getUser()
                // Do-not-disturb mode keeps pushes silent between 23:00 and 07:00
                val quietHours = user != null && user.isDNDMode && DateUtils.getMillisSinceMidnight().let {
                    it in 82800L until 86400L || it in 0L until 25200L
                }
                if (quietHours || config.isSilentPush) {
                    builder.setSilent(true)
                }
                builder.setAutoCancel(true)
                // The group key includes the current time, so separate pushes are not bundled into
                // one group.
                builder.setGroup("push_" + System.currentTimeMillis())
                builder.setTicker(trendTitle)
                builder.setContentTitle(trendTitle)
                builder.setContentText(content + ": " + titleStr)
                // Missing entries give blank lines. With two trends, line3 is "" but is still
                // added, so the inbox always has three lines.
                val first: PushGoogleTrend? = list.getOrNull(0)
                val line1 = if (first == null) "" else first.keyword + ": " + first.title
                val second: PushGoogleTrend? = list.getOrNull(1)
                val line2 = if (second == null) "" else second.keyword + ": " + second.title
                val third: PushGoogleTrend? = list.getOrNull(2)
                val line3 = if (third == null) "" else third.keyword + ": " + third.title
                val style = NotificationCompat.InboxStyle().also { // also: InboxStyle's own member apply(accessor) hides the scope function
                    it.addLine(line1)
                    it.addLine(line2)
                    it.addLine(line3)
                }
                builder.setStyle(style)
                builder.setContentIntent(pendingIntent)
                val built = builder.build()
                if (config.isResident) {
                    // Bit 2 is Notification.FLAG_ONGOING_EVENT, which makes a resident
                    // notification ongoing.
                    built.flags = built.flags or 2
                }
                built
            } catch (e: Throwable) {
                e.toString()
                null
            }

            if (notification != null) {
                // The id is fixed, so a new trend notification replaces the previous one instead
                // of adding another.
                val notificationId = 10017
                // Trimming runs before the new notification is posted, so the new one is not among
                // those removed.
                FcmNotifyManager.trimNotifications()
                NotificationHelper.showNotification(notificationId, notification)
                FcmNotifyManager.deleteNewsByNoticeType(noticeType)
                PushNotifyTask.addShowCount(1)
                MmkvHelper.putObject(config, "key_daily_paper_config")
                // The key_last_push_google_trend_time key and the Google_Trends label are passed
                // so that afterPushToDo records this push type.
                task.pushHelper.afterPushToDo(noticeType, config, "key_last_push_google_trend_time", "Google_Trends", notificationId, notification, "")
            }
        } else {
            // This is the same failure path as the bitmap callback, but with the type fixed to
            // Google_Trends.
            AnalyticsReporter.logEvent("Sum_FcmPush_ShowFail", "Type", "Google_Trends", "PushID", fcmPush.pushId, "Code", FcmNotifyManager.showFailCode.toString())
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
        return Unit
    }
}
