package com.telrenia.android.localnews.core.push.task

import app.api.UserManager

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.SpannableString

import androidx.core.graphics.drawable.IconCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import app.fcm.FcmNotifyManager
import app.location.CityLocator
import app.push.NotificationHelper
import channel.PushChannelManager
import app.resource.DrawableIds
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.DateUtils
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import app.util2.NotificationChannelHelper
import app.mmkv.NewsCategoryRepository
import app.push3.ShortcutRemoverAfterWeatherWarning
import com.tencent.mmkv.MMKV

import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.ui.MainActivity

import h0.p_2
import h0.q_2
import h0.t_2
import h0.z_2

import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import localpush.LocalPushTask

/**
 * Holds push state flags and shows weather warning and event result notifications.
 */
class PushNotifyTask {

    @JvmField
    val pushStore = NewsCategoryRepository()
    @JvmField
    val channel = PushChannelManager.instance

    @JvmField
    val pushHelper = LocalPushTask()

    @JvmField
    var deepLinkPushSent = false
    @JvmField
    var dailyPaperEnabled = false
    @JvmField
    var weatherPushSent = false
    @JvmField
    var eventPushSent = false
    /**
     * Builds and shows a weather warning for the current city, either as a conversation-style
     * message or as big text. After showing it, the push is counted and recorded under
     * notification id 10016.
     */
    suspend fun showWeatherWarning(
        fcmPush: FcmPush,
        pushConfig: PushConfig,
        eventFun: String
    ) {
        val context = NewsApplication.context
        // Any failure while building the notification yields null and the function returns here,
        // so nothing is shown, counted or recorded for this push.
        val notification = run {
            try {
                val cityName = CityLocator.currentCity.fullDisplayName
                val warningPush = fcmPush
                val warningContent = warningPush.content
                NotificationHelper.createNotificationChannels(NewsApplication.application)
                // The max channel is chosen when the config enables the max flag, otherwise the
                // regular channel for this config.
                val channelId = if (NotificationHelper.isMaxFlagEnabled(pushConfig)) {
                    NotificationChannelHelper.getMaxChannelId(pushConfig)
                } else {
                    NotificationChannelHelper.getChannelId(pushConfig)
                }
                val noticeType = fcmPush.noticeType
                val intent =
                    MainActivity.getNewsIdIntent(
                        10005,
                        0L,
                        6,
                        noticeType,
                        eventFun
                    )
                // Android 12 (API 31) and later require an explicit mutability flag. If creation
                // still fails, the null intent is passed on to both the action and the tap target.
                val pendingIntent = try {
                    PendingIntent.getActivity(
                        context,
                        30006,
                        intent,
                        (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0) or
                                PendingIntent.FLAG_UPDATE_CURRENT
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
                val messageStyle = fcmPush.isMessageStyle
                // The pattern gives an unpadded month and day and a 12-hour clock with an AM/PM
                // marker. It uses the default locale and the time the notification is built.
                val messageStyleTime =
                    "${context.getString(StringRes.App_BadWeather_DetailTime)}: ${
                        SimpleDateFormat(
                            "yyyy/M/d h:mma",
                            Locale.getDefault()
                        ).format(
                            Date()
                        )
                    }"
                val notifyTitle = context.getString(
                    StringRes.App_BadWeather_DetailTitle,
                    cityName
                )
                val res = q_2(NewsApplication.application, channelId).run {
                    y.icon = DrawableIds.ic_notice
                    q = NotificationHelper.getNoticeColor(context)
                    val user = UserManager.user
                    // A missing user counts as not in do-not-disturb mode.
                    val isDnd = user?.isDNDMode() ?: false
                    // Do-not-disturb covers 23:00 to 07:00 (seconds of the day)
                    if ((isDnd && DateUtils.secondsSinceMidnight().let { it in 82800L until 86400L || it in 0L until 25200L })
                        || pushConfig.isSilentPush
                    ) {
                        z = true
                    }
                    e(true)
                    // A millisecond timestamp makes this value differ on each call.
                    val tag = "push_${System.currentTimeMillis()}"
                    m = tag
                    l(context.getString(StringRes.App_BadWeather_DetailTitle, cityName))
                    if (messageStyle) {
                        // `submit().get()` blocks the calling thread until the bitmap loads. Glide
                        // rejects it on the main thread, and any failure falls back to a null
                        // bitmap.
                        val smallBitmap: Bitmap? = try {
                            Glide.with(context).asBitmap().load(DrawableIds.ic_warn)
                                .submit(SIZE_ORIGINAL, SIZE_ORIGINAL).get()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                        val currentUser = NotificationHelper.createConversationShortcut(
                            context,
                            "26",
                            0L,
                            notifyTitle,
                            smallBitmap
                        )
                        val recive =
                            IconCompat.createWithResource(context, DrawableIds.ic_warn)
                        val receivePerson = z_2().apply {
                            a = notifyTitle
                            b = recive
                            c = null
                            d = currentUser
                            e = false
                            f = true
                        }
                        // Messages are added in display order: the detail time first, then the
                        // warning text. Both use the same sender and the current time.
                        val style = t_2(receivePerson).apply {
                            g = false
                            f = notifyTitle
                            d(
                                t_2.d_2(
                                    messageStyleTime,
                                    System.currentTimeMillis(),
                                    receivePerson
                                )
                            )
                            d(
                                t_2.d_2(
                                    warningContent,
                                    System.currentTimeMillis(),
                                    receivePerson
                                )
                            )
                        }
                        b(receivePerson)
                        o = "msg"
                        v = currentUser
                        k(style)
                        y.icon = DrawableIds.ic_notice
                    } else {
                        g(notifyTitle)
                        f(messageStyleTime)
                        val bigTextStyle = p_2()
                        bigTextStyle.c = q_2.d(warningContent)
                        k(bigTextStyle)
                    }
                    a(
                        0,
                        context.getString(StringRes.App_Weather_CheckNow),
                        pendingIntent
                    )
                    g = pendingIntent
                    c()
                }
                try {
                    MMKV.l().o(-2, "intent_key_ac_push_id")
                } catch (e: Exception) {
                    e.toString()
                }
                // The ongoing flag is added after the build step, directly on the finished
                // notification.
                if (pushConfig.isResident) {
                    res.flags = res.flags or Notification.FLAG_ONGOING_EVENT
                }
                res
            } catch (e: Throwable) {
                e.toString()
                null
            }
        } ?: return
        FcmNotifyManager.onPushShow()
        MmkvHelper.putObject(pushConfig, "key_daily_paper_config")
        // The same id 10016 is passed to `recordPushShow` below, so both calls must keep matching
        // values.
        NotificationHelper.showNotification(10016, notification)
        FcmNotifyManager.recordNoticeType(fcmPush.noticeType)
        addShowCount(1)
        pushHelper.recordPushShow(
            fcmPush.noticeType,
            pushConfig,
            "key_last_push_weather_warning_time",
            eventFun,
            10016,
            notification,
            ""
        )
        // Only message style creates a conversation shortcut, so the remover runs only then. It is
        // launched separately, so this function does not wait for it.
        if (fcmPush.isMessageStyle) {
            NewsCoroutines.scope.launch {
                ShortcutRemoverAfterWeatherWarning(notification).run()
            }
        }
    }

    @JvmField
    var dailyNewsEnabled = false

    fun showPushIfAllowed(fcmPush: FcmPush) {
        // A push needs system notifications enabled and the stored permission flag. A failed MMKV
        // read counts as not accepted.
        val showPush = (NewsApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled() && try {
            MMKV.l().b("KEY_HAS_ACCEPT_PERMISSION", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        // Blocked senders and pushes with an empty title or content are dropped silently, with no
        // report.
        if (showPush && !BlockUserHelper.isBlockedUser(fcmPush.userId) && fcmPush.title.isNotEmpty() && fcmPush.content.isNotEmpty()) {
            showInteractivePush(fcmPush)
        }
    }

    /**
     * Shows the event-end notice when notifications are allowed, and otherwise reports a show
     * failure with the current fail code. Values read from exData must be String or absent, since
     * any other type makes the cast throw.
     */
    fun showEventPushEnd(eventFun: String, exData: MutableMap<String, Any?>) {
        val showPush = (NewsApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled() && try {
            MMKV.l().b("KEY_HAS_ACCEPT_PERMISSION", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        if (showPush) {
            // A missing "issue" becomes an empty title inside the formatted text.
            val title = exData.get("issue") as String? ?: ""
            val eventStr = NewsApplication.context.getString(StringRes.App_Event_PushEnd1, title)
            val fullContent = highlightKeywords(eventStr)
            val eventStr2 = NewsApplication.context.getString(StringRes.App_Event_PushEndTip1)
            val sub = highlightKeywords(eventStr2)
            showPushNotification(exData, fullContent, sub, eventFun)
        } else {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun,
                "PushID", exData.get("push_id") as String? ?: "",
                "Code", FcmNotifyManager.showFailCode.toString()
            )
        }
    }


    /**
     * Builds the event result notice from status, award and points in exData, under the same
     * permission rule and failure report as `showEventPushEnd`.
     */
    fun showEventPushResult(eventFun: String, exData: MutableMap<String, Any?>) {
        val showPush = (NewsApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled() && try {
            MMKV.l().b("KEY_HAS_ACCEPT_PERMISSION", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        if (showPush) {
            val title = exData.get("issue") as String? ?: ""
            val status = exData.get("status") as String? ?: ""
            val awardType = exData.get("award_type") as String? ?: ""
            val awardVal = exData.get("award_value") as String? ?: ""
            val points = exData.get("points") as String? ?: ""
            // Empty or non-numeric points parse to 0, so no points are shown. For example, ""
            // gives 0 and "50" gives 50.
            val pointCount = try {
                points.toInt()
            } catch (e: Throwable) {
                e.printStackTrace()
                0
            }
            val hasPointVal = pointCount > 0
            // Money counts only when award_type is exactly "1" and a value is present. Points must
            // be above zero.
            val hasMoneyVal = awardType == "1" && awardVal.isNotEmpty()
            var eventStr1: SpannableString? = null
            var eventSubStr1: SpannableString? = null
            var rank = ""
            // Status "0" ends the event with a rank, "2" is a win and "3" is no win. Any other
            // status leaves both strings null, so nothing is shown.
            when (status) {
                "0" -> {
                    // Rank is read only for status "0". The other branches never use it.
                    rank = exData.get("rank") as String? ?: ""
                    when {
                        // The combined case must stay first, because `when` takes the first match
                        // and either single check would otherwise catch it.
                        hasMoneyVal && hasPointVal -> {
                            val eventStr = NewsApplication.context.getString(StringRes.App_Event_Gift3, awardVal, points)
                            val contentStr = NewsApplication.context.getString(StringRes.App_Event_PushEnd2, eventStr)
                            val eventSubStr = NewsApplication.context.getString(StringRes.App_Event_PushEndTip2, title, rank, eventStr)

                            // The values passed to `highlightKeywords` are the same ones inserted
                            // into each string, so each call names only the values that variant
                            // contains.
                            val fullContent = highlightKeywords(contentStr, awardVal, points)
                            val sub = highlightKeywords(eventSubStr, rank, awardVal, points)
                            eventStr1 = fullContent
                            eventSubStr1 = sub
                        }

                        hasMoneyVal -> {
                            val eventStr = NewsApplication.context.getString(StringRes.App_Event_Gift1, awardVal)
                            val contentStr = NewsApplication.context.getString(StringRes.App_Event_PushEnd2, eventStr)
                            val eventSubStr = NewsApplication.context.getString(StringRes.App_Event_PushEndTip2, title, rank, eventStr)

                            val fullContent = highlightKeywords(contentStr, awardVal)
                            val sub = highlightKeywords(eventSubStr, rank, awardVal)
                            eventStr1 = fullContent
                            eventSubStr1 = sub
                        }

                        hasPointVal -> {
                            val eventStr = NewsApplication.context.getString(StringRes.App_Event_Gift2, points)
                            val contentStr = NewsApplication.context.getString(StringRes.App_Event_PushEnd2, eventStr)
                            val eventSubStr = NewsApplication.context.getString(StringRes.App_Event_PushEndTip2, title, rank, eventStr)
                            val fullContent = highlightKeywords(contentStr, points)
                            val sub = highlightKeywords(eventSubStr, rank, points)
                            eventStr1 = fullContent
                            eventSubStr1 = sub
                        }

                        else -> {
                            val eventStr = NewsApplication.context.getString(StringRes.App_Event_Gift4)
                            val contentStr = NewsApplication.context.getString(StringRes.App_Event_PushEnd2, eventStr)
                            val eventSubStr = NewsApplication.context.getString(StringRes.App_Event_PushEndTip2, title, rank, eventStr)
                            val fullContent = highlightKeywords(contentStr)
                            val sub = highlightKeywords(eventSubStr, rank)
                            eventStr1 = fullContent
                            eventSubStr1 = sub
                        }
                    }
                }

                "2" -> {//成功
                    when {
                        hasMoneyVal && hasPointVal -> {
                            val eventStr = NewsApplication.context.getString(StringRes.App_Event_Gift3, awardVal, points)
                            val contentStr = NewsApplication.context.getString(StringRes.App_Event_PushSuccess, eventStr)
                            val eventSubStr = NewsApplication.context.getString(StringRes.App_Event_IconPop2, title, eventStr)

                            val fullContent = highlightKeywords(contentStr, awardVal, points)
                            val sub = highlightKeywords(eventSubStr, awardVal, points)
                            eventStr1 = fullContent
                            eventSubStr1 = sub
                        }

                        hasMoneyVal -> {
                            val eventStr = NewsApplication.context.getString(StringRes.App_Event_Gift1, awardVal)
                            val contentStr = NewsApplication.context.getString(StringRes.App_Event_PushSuccess, eventStr)
                            val eventSubStr = NewsApplication.context.getString(StringRes.App_Event_IconPop2, title, eventStr)

                            val fullContent = highlightKeywords(contentStr, awardVal)
                            val sub = highlightKeywords(eventSubStr, awardVal)

                            eventStr1 = fullContent
                            eventSubStr1 = sub
                        }

                        hasPointVal -> {
                            val eventStr = NewsApplication.context.getString(StringRes.App_Event_Gift2, points)
                            val contentStr = NewsApplication.context.getString(StringRes.App_Event_PushSuccess, eventStr)
                            val eventSubStr = NewsApplication.context.getString(StringRes.App_Event_IconPop2, title, eventStr)

                            val fullContent = highlightKeywords(contentStr, points)
                            val sub = highlightKeywords(eventSubStr, points)
                            eventStr1 = fullContent
                            eventSubStr1 = sub
                        }

                        else -> {
                            val eventStr = NewsApplication.context.getString(StringRes.App_Event_Gift4)
                            val contentStr = NewsApplication.context.getString(StringRes.App_Event_PushSuccess, eventStr)
                            val eventSubStr = NewsApplication.context.getString(StringRes.App_Event_IconPop2, title, eventStr)
                            val fullContent = highlightKeywords(contentStr)
                            val sub = highlightKeywords(eventSubStr)
                            eventStr1 = fullContent
                            eventSubStr1 = sub
                        }
                    }
                }

                "3" -> {// "未中奖"
                    val eventStr = NewsApplication.context.getString(StringRes.App_Event_PushFailed)
                    eventStr1 = highlightKeywords(eventStr)
                    val eventSubStr = NewsApplication.context.getString(StringRes.App_Event_IconPop3, title)
                    val sub = highlightKeywords(eventSubStr)
                    eventSubStr1 = sub
                }
            }
            // Both are null only when the status matched no branch.
            if (eventStr1 != null && eventSubStr1 != null) {
                showPushNotification(exData, eventStr1, eventSubStr1, eventFun)
            }
        } else {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun,
                "PushID", exData.get("push_id") as String? ?: "",
                "Code", FcmNotifyManager.showFailCode.toString()
            )
        }
    }

}
