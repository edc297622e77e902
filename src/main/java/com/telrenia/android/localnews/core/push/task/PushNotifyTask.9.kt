package com.telrenia.android.localnews.core.push.task

import app.api.UserManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.text.SpannableString
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import base.R
import app.mmkv.NewsCategoryRepository
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.network.event.CoreBusinessEvent
import com.telrenia.android.localnews.network.rsp.TaskSignInConfigResp
import com.tencent.mmkv.MMKV
import news.repository.DbNewsRepository
import app.fcm.FcmNotifyManager
import java.util.Calendar
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.push.NotificationHelper
import app.push.PushIntentFactory
import app.push2.PushDataManager
import localpush.LocalPushTask
import theme.R as ThemeR
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.popup.MenuItem
import app.util2.MmkvHelper
import utils.NewsCoroutineScopes
import app.util2.NotificationChannelHelper

/**
 * Builds and posts local and FCM-driven notifications. Most early exits call drainPending before
 * returning.
 */
class PushNotifyTask {

    val pushStore = NewsCategoryRepository()
    val pushSettings = DbNewsRepository
    val channel = PushDataManager

    val pushHelper = LocalPushTask()

    /**
     * Holds at most 100 ids.
     */
    val pendingIds = LinkedBlockingQueue<Int>(100)
    val counter = AtomicInteger(0)

    var busy = false
    var cancelled = false

    var dailyPaperBusy = false

    var started = false
    var finished = false
    var locked = false
    var shown = false

    suspend fun remindSignIn(test: Boolean) {
        // Test calls skip the hour, once-a-day and user-setting checks and go straight to the
        // config request.
        if (!test) {
            val curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            // A failed read falls back to 0 and is passed to the same-day check.
            val lastCheckTime = try {
                MMKV.defaultMMKV()!!.decodeLong("key_last_remind_sign_in_push_time")
            } catch (e: Exception) {
                e.toString()
                0L
            }
            // The reminder is only shown from 8 o'clock on
            if (curHour < 8 || NewsApplication.hasLaunchedOnce) {
                drainPending()
                return
            }
            if (DateUtils.isToday(lastCheckTime)) {
                drainPending()
                return
            }
            val user = UserManager.currentUser()
            // Needs a logged-in user who has sign-in notices set to 1.
            if (user == null || user.signInNotice != 1) {
                drainPending()
                return
            }
        }

        // Blocks the calling thread until the sign-in config has loaded, even though this function
        // can suspend.
        val response: TaskSignInConfigResp = runBlocking(EmptyCoroutineContext) {
            UserManager.loadSignInConfig()
        }
        val isSigned = response.userStatus?.isTodayDone == 1
        val nextSignCoins = response.todayPoints
        // Stops when the request failed, today's sign-in is already done, or there are no points
        // to offer.
        if (response.isError || isSigned || nextSignCoins <= 0) {
            drainPending()
            return
        }

        val context = NewsApplication.NewsApplicationHelper.getBaseContext()
        val notice = try {
            val title = context.getString(R.string.App_Tasks17)
            val content = context.getString(R.string.App_Tasks40, nextSignCoins.toString())
            NotificationChannelHelper.createChannel(
                context,
                "sign_in_push",
                "Sign In Push",
                NotificationManager.IMPORTANCE_HIGH,
                true
            )

            val builder = NotificationCompat.Builder(
                NewsApplication.NewsApplicationHelper.getApplication(),
                "sign_in_push"
            )
                .setSmallIcon(R.drawable.ic_notice)
                .setColor(NotificationHelper.getNoticeColor(context))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setGroup(
                    "push_" + System.currentTimeMillis()
                )
            // During do-not-disturb time the notice is still posted, but silently.
            if (NotificationChannelHelper.isDndTime()) {
                builder.setSilent(true)
            }
            builder
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setLargeIcon(
                    MenuItem.toBitmap(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.gift
                        )
                    )
                )
                .setContentIntent(PushIntentFactory.getSignReminderIntent(context))
                .build()
        } catch (e: Throwable) {
            e.toString()
            null
        }

        if (notice == null) {
            drainPending()
            return
        }

        try {
            val now = System.currentTimeMillis()
            // The time is stored before posting, so a post that throws still counts as today's
            // reminder.
            try {
                MMKV.defaultMMKV()!!.p(now, "key_last_remind_sign_in_push_time")
            } catch (e: Exception) {
                e.toString()
            }

            // The fixed id 10014 means a new reminder replaces any earlier one still in the tray.
            NotificationManagerCompat.from(NewsApplication.NewsApplicationHelper.getApplication())
                .cancel(10014)
            NotificationManagerCompat.from(NewsApplication.NewsApplicationHelper.getApplication())
                .notify(10014, notice)
            CoreBusinessEvent.onShowEvent("New_SignReminder_Local", "")
            pushHelper.afterPushToDo(
                null,
                null,
                null,
                null,
                10014,
                notice,
                ""
            )
        } catch (e: Exception) {
            e.printStackTrace()
            drainPending()
        }
    }

    suspend fun showFcmPush(push: FcmPush, type: String) {
        if (push.content.isEmpty()) {
            drainPending()
            return
        }

        val pushConfig = push.pushConfigFromJson
        // A push without a parsable config is dropped. Otherwise the config takes the push's
        // notice type.
        if (pushConfig != null) {
            pushConfig.pushType = push.noticeType
        } else {
            drainPending()
            return
        }
        val showScreenOff = push.screenStatus
        val isLock = checkKeyguard(showScreenOff)
        if (isLock) {
            showWeatherWarning(push, pushConfig, type)
        } else {
            // When the keyguard check fails, the push is not shown and a show failure is reported
            // with code NOTICE_TYPE_4.
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                type,
                "PushID",
                push.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_4.toString()
            )
            drainPending()

            val context = NewsApplication.NewsApplicationHelper.getApplication()
            val keyguardManager = context
                .getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.isKeyguardSecure
            keyguardManager.isKeyguardLocked
            keyguardManager.isDeviceLocked
            keyguardManager.isDeviceSecure
            keyguardManager.isKeyguardLocked
        }
    }

    fun showInteractivePush(push: FcmPush) {
        val context = NewsApplication.NewsApplicationHelper.getBaseContext()
        // Nothing is shown if the app's notifications are turned off.
        if ((context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .areNotificationsEnabled().not()
        )
            return
        // The permission flag must be stored as true. A failed read counts as false.
        if (try {
                MMKV.defaultMMKV()!!.b("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                e.toString()
                false
            } != true)
            return
        val subPushType = push.interactiveType
        var fromType = ""
        when (subPushType) {
            "1" -> fromType = "ReplyComment"
            "2" -> fromType = "ReferComment"
            "3" -> fromType = "LikeComment"
            "4" -> fromType = "CommentPostContent"
            "5" -> fromType = "LikePostContent"
        }
        // Interactive types other than "1" to "5" are ignored.
        if (fromType.isEmpty()) return

        NotificationHelper.loadImage(
            64f,
            64f,
            push.fromUserPhoto
        ) { bigBitmap ->
            NotificationHelper.showInteractiveNotification(
                push.actionType,
                push.actionId,
                push.fromUserId,
                push.title,
                push.title,
                push.content,
                bigBitmap,
                push.noticeType,
                push.pushId,
                fromType
            )
        }
    }

    fun showPushNotification(
        data: Map<String, String>,
        title: SpannableString,
        content: SpannableString,
        fromType: String
    ) {
        // Id from the current time, moved on by one when it equals the last id handed out
        var notificationId = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
        // Picks an id that differs from the one stored last. Two calls in the same millisecond
        // both compute, say, 5000: the first stores 5000, the second sees it equal and uses 5001.
        // If the stored id is Int.MAX_VALUE - 1, the bump wraps to 0. The compare-and-set retries
        // when another thread changed the counter in between. Only the last id handed out is
        // checked.
        while (true) {
            val last = counter.get()
            if (notificationId != last) {
                if (counter.compareAndSet(last, notificationId)) {
                    break
                }
            } else {
                val next = (last + 1) % Int.MAX_VALUE
                if (counter.compareAndSet(last, next)) {
                    notificationId = next
                    break
                }
            }
        }
        val context = NewsApplication.NewsApplicationHelper.getBaseContext()
        val notice = try {
            NotificationHelper.createNotificationChannels(NewsApplication.NewsApplicationHelper.getApplication())
            // Missing keys become empty strings and are not rejected.
            val pushType = data["push_id"] ?: ""
            val noticeType = data["notice_type"] ?: ""
            val pendingIntent = PushIntentFactory.getExtraDataPendingIntent(
                context,
                notificationId,
                fromType,
                noticeType,
                pushType,
                data
            )
            NotificationCompat.Builder(context, "notification_sound_vibration_max")
                .setSmallIcon(R.drawable.ic_notice)
                .setColor(context.getColor(ThemeR.color.c5))
                .setGroup(
                    "push_" + System.currentTimeMillis()
                )
                .setAutoCancel(true)
                .apply {
                    val user = UserManager.currentUser()
                    // Quiet hours only apply to users in DND mode.
                    if (user?.isDNDMode() == true) {
                        // Seconds since midnight: 23:00 is 82800 and 07:00 is 25200. At 23:30
                        // (84600) or 06:59 (25140) the notice is silent.
                        val timeStamp = DateUtils.secondsOfDay()
                        // Quiet hours from 23:00 to 07:00
                        if (((timeStamp >= 23 * 3600L && timeStamp < 86400L) || (timeStamp in 0L..<7 * 3600L))) {
                            setSilent(true)
                        }
                    }
                }
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.getResources(),
                        R.drawable.ranking_color
                    )
                )
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .setBigContentTitle(title)
                        .bigText(content)
                )
                .addAction(
                    0,
                    context.getString(R.string.App_Weather_CheckNow),
                    pendingIntent
                )
                .setContentIntent(pendingIntent)
                .build()
        } catch (e: Throwable) {
            e.toString()
            null
        }

        // A build failure returns without calling drainPending.
        if (notice == null) {
            return
        }

        try {
            // Trims the tray before adding the new notification.
            FcmNotifyManager.trimNotifications()
            NotificationHelper.showNotification(notificationId, notice)
            AnalyticsReporter.reportEventWithArgs("Sum_Push_Show")
            CoreBusinessEvent.onShowEvent(
                fromType,
                data["notice_type"] ?: ""
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    suspend fun showDailyPaperPush(
        newsList: ArrayList<News>,
        config: PushConfig,
        dailyPaper: Boolean,
        fcmPush: FcmPush,
        type: String
    ) {
        //构造通知内容
        val context = NewsApplication.NewsApplicationHelper.getBaseContext()
        // The fixed id makes each daily paper or hot news push replace the previous one.
        val notificationId = 10007
        val notice = NotificationHelper.buildTopNewsNotification(
            context,
            newsList,
            config,
            dailyPaper,
            fcmPush.pushId,
            type
        )
        if (notice == null) {
            return
        }

        //推送通知栏
        FcmNotifyManager.trimNotifications()
        NotificationHelper.showNotification(notificationId, notice)

        //记录推送信息
        MmkvHelper.putObject(config, "key_daily_paper_config")

        val now = System.currentTimeMillis()
        // dailyPaper decides which date key and which time key record this show.
        if (dailyPaper) {
            //记录早晚报推送时间
            MmkvHelper.putString(
                "last_morning_paper_show_date",
                DateUtils.formatDate(now)
            )
        } else {
            //记录热点推送时间
            MmkvHelper.putString(
                "last_hot_news_push_show_date",
                DateUtils.formatDate(now)
            )
        }
        val keyTimeString = if (dailyPaper) {
            "last_morning_paper_push_show_time"
        } else {
            "last_hot_news_push_show_time"
        }
        pushHelper.afterPushToDo(fcmPush.noticeType, config, keyTimeString, type, notificationId, notice, "")
        DateUtils.markPushShown(now)

        // Clears the stored news for this notice type once it has been shown.
        FcmNotifyManager.deleteNewsByNoticeType(fcmPush.noticeType)

        addShowCount(1)

        if (fcmPush.isMessageStyle) {
            // The message-style report runs on the app scope, so this function does not wait for
            // it.
            NewsCoroutineScopes.appScope.launch {
                NotificationHelper.reportMessageStyleShow(notice)
            }
        }
    }

    companion object {
        /**
         * Shared instance. The constructor is still public, so other instances can exist.
         */
        val instance = PushNotifyTask()
    }
}
