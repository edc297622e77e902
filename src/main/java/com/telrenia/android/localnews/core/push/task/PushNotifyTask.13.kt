package com.telrenia.android.localnews.core.push.task

import app.api.UserManager
import app.fcm.FcmNotifyManager
import localpush.LocalPushTask
import app.mmkv.NewsCategoryRepository
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import android.app.NotificationManager
import android.content.Context
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.network.rsp.User
import com.tencent.mmkv.MMKV
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * Decides whether each kind of server push is shown as a notification. Every refusal except the
 * interval one is reported to "Sum_FcmPush_ShowFail" with a code from FcmNotifyManager. Most
 * refusals call drainPending(this); the foreground and landscape refusals only clear busy.
 */
class PushNotifyTask {
    var busy = false
    var cancelled = false

    var deepLinkPushSent = false

    var failed = false
    var queued = false
    var stopped = false

    val pushStore = NewsCategoryRepository()
    val pushHelper = LocalPushTask()
    /**
     * Bounded to 100 ids. Once it is full, offer returns false and put blocks until a slot frees.
     */
    val pendingIds = LinkedBlockingQueue<Int>(100)
    val counter = AtomicInteger(0)

    //----------------------- FCM推送 ------------------------//

    fun showFcmPush(eventFun: String, push: FcmPush) {
        val context = NewsApplication.context()
        var pushEnable = false
        var notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A push can show only when the system notification switch is on and the stored
        // KEY_HAS_ACCEPT_PERMISSION flag is true. If MMKV throws, the flag counts as false and the
        // push is reported as CODE_NOTIFY_DISABLED.
        if (notificationManager.areNotificationsEnabled()) {
            pushEnable = try {
                MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
        }
        if (pushEnable) {
            val config = push.getPushConfigFromJson()
            // A push whose config JSON yields null is refused with CODE_NO_CONFIG before any of
            // its fields are overwritten.
            if (config == null) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.CODE_NO_CONFIG.toString()
                )
                drainPending(this)
                return
            }
            //更新服务端下发的配置
            push.screenStatus = config.screenStatus
            // screenStatus and showExpire are overwritten before the first-day and time-range
            // checks, so the push object carries the server values into saveFcmPushNews and
            // requestShow.
            push.showExpire = config.showExpire
            // With firstDayShow set to 0, the push is held back until getPermissionGuideDays()
            // reaches 2. At 0 or 1 days it is refused with CODE_FIRST_DAY.
            if (config.firstDayShow == 0
                && DateUtils.getPermissionGuideDays() < 2
            ) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.CODE_FIRST_DAY.toString()
                )
                drainPending(this)
                return
            }
            // The window comes from config.startTime and config.endTime. A push outside the window
            // is refused and is not saved.
            if (!isInTimeRange(config.startTime, config.endTime)) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.CODE_OUT_OF_TIME.toString()
                )
                drainPending(this)
                return
            } else {
                // The push news is saved before the interval, foreground and orientation checks,
                // so it stays stored even when one of those checks stops the notification from
                // showing.
                FcmNotifyManager.saveFcmPushNews(push)
                //全局间隔
                if (isConfigWithinInterval(config)) {
                    // An interval refusal sends no Sum_FcmPush_ShowFail report, unlike every other
                    // refusal in this method.
                    drainPending(this)
                    return
                }
                //判断App是否是前台
                if (LocalNewsActivityLifecycle.isForeground) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_FcmPush_ShowFail",
                        "Type",
                        eventFun,
                        "PushID",
                        push.pushId,
                        "Code",
                        FcmNotifyManager.CODE_FOREGROUND.toString()
                    )
                    // A foreground refusal only clears busy and does not call drainPending, unlike
                    // the earlier refusals.
                    busy = false
                } else {
                    //判断是否是纵向app
                    if (!NewsApplication.isPortrait) {
                        AnalyticsReporter.reportEventWithVarArgs(
                            "Sum_FcmPush_ShowFail",
                            "Type",
                            eventFun,
                            "PushID",
                            push.pushId,
                            "Code",
                            FcmNotifyManager.CODE_NOT_PORTRAIT.toString()
                        )
                        // A landscape refusal is handled like the foreground case: busy is cleared
                        // and drainPending is not called.
                        busy = false
                    } else {
                        requestShow(this, push, false, 2)
                    }
                }
            }
        } else {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                push.pushId,
                "Code",
                FcmNotifyManager.CODE_NOTIFY_DISABLED.toString()
            )
            // When notifications are disabled, nothing is saved, and pending ids are drained just
            // as for the other early refusals.
            drainPending(this)
        }
    }

    //----------------------- 今日新知推送 ------------------------//

    fun showHistoryTodayPush(eventFun: String, push: FcmPush) {
        // A null user skips this check. Only an explicit historyNewsNotice of 0 refuses the push.
        var userInfo: User? = UserManager.getUser()
        if (userInfo != null && userInfo.historyNewsNotice == 0) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                push.pushId,
                "Code",
                FcmNotifyManager.CODE_NOTICE_OFF.toString()
            )
            drainPending(this)
            return
        }
        val context = NewsApplication.context()
        var pushEnable = false
        var notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (notificationManager.areNotificationsEnabled()) {
            pushEnable = try {
                MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
        }
        if (pushEnable) {
            //今天是否已经推送过
            var now = DateUtils.formatDate(System.currentTimeMillis())
            var lastPushHistoryTodayDate = ""
            try {
                val mmkv = MMKV.defaultMMKV()
                val value = mmkv.decodeString("key_last_push_history_today_date")
                if (value != null) {
                    lastPushHistoryTodayDate = value
                }
            } catch (e: Exception) {
                e.toString()
            }
            if (now == lastPushHistoryTodayDate) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.CODE_SHOWN_TODAY.toString()
                )
                // When this kind was already shown today, the stored news for this pushId is
                // deleted before draining, so the duplicate is not kept.
                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                drainPending(this)
                return
            }
            val config = push.getPushConfigFromJson()
            if (config == null) {
                // From this check on, the reported Type is the fixed "New_HistoryToday" rather
                // than eventFun.
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    "New_HistoryToday",
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.CODE_NO_CONFIG.toString()
                )
                drainPending(this)
                return
            }
            //更新服务端下发的配置
            push.screenStatus = config.screenStatus
            push.showExpire = config.showExpire
            if (config.firstDayShow == 0
                && DateUtils.getPermissionGuideDays() < 2
            ) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    "New_HistoryToday",
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.CODE_FIRST_DAY.toString()
                )
                drainPending(this)
                return
            }
            if (!isInTimeRange(config.startTime, config.endTime)) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    "New_HistoryToday",
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.CODE_OUT_OF_TIME.toString()
                )
                return
            } else {
                FcmNotifyManager.saveFcmPushNews(push)
                //全局间隔
                if (isConfigWithinInterval(config)) {
                    drainPending(this)
                    return
                }
                //判断App是否是前台
                if (LocalNewsActivityLifecycle.isForeground) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_FcmPush_ShowFail",
                        "Type",
                        "New_HistoryToday",
                        "PushID",
                        push.pushId,
                        "Code",
                        FcmNotifyManager.CODE_FOREGROUND.toString()
                    )
                    busy = false
                    return
                } else {
                    // There is no portrait check for this kind, so a background app goes straight
                    // to requestShow.
                    requestShow(this, push, false, 2)
                }
            }
        } else {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                "New_HistoryToday",
                "PushID",
                push.pushId,
                "Code",
                FcmNotifyManager.CODE_NOTIFY_DISABLED.toString()
            )
        }
    }

    //----------------------- 早报推送 ------------------------//

    fun showMorningPaperPush(eventFun: String, push: FcmPush) {
        var userInfo: User? = UserManager.getUser()
        // Morning paper is gated by hotNewsNotice, the same user switch that gates hot news.
        if (userInfo != null && userInfo.hotNewsNotice == 0) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                push.pushId,
                "Code",
                FcmNotifyManager.CODE_NOTICE_OFF.toString()
            )
            drainPending(this)
            return
        }
        val context = NewsApplication.context()
        var pushEnable = false
        var notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (notificationManager.areNotificationsEnabled()) {
            pushEnable = try {
                MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
        }
        if (pushEnable) {
            //今天是否已经推送了早报
            var now = DateUtils.formatDate(System.currentTimeMillis())
            var morningPaperPushDate = ""
            try {
                val mmkv = MMKV.defaultMMKV()
                // Morning paper has its own last-shown key, so its daily limit is separate from
                // the limits for hot news and today-in-history pushes.
                val value = mmkv.decodeString("last_morning_paper_show_date")
                if (value != null) {
                    morningPaperPushDate = value
                }
            } catch (e: Exception) {
                e.toString()
            }
            if (now == morningPaperPushDate) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.CODE_SHOWN_TODAY.toString()
                )
                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                drainPending(this)
                return
            }
            val config = push.getPushConfigFromJson()
            if (config == null) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.CODE_NO_CONFIG.toString()
                )
                drainPending(this)
                return
            }
            // pushType is copied from noticeType before config is passed to
            // isConfigWithinInterval; of the four push kinds, only morning paper does this.
            config.pushType = push.noticeType
            //更新服务端下发的配置
            push.screenStatus = config.screenStatus
            push.showExpire = config.showExpire
            if (config.firstDayShow == 0
                && DateUtils.getPermissionGuideDays() < 2
            ) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.CODE_FIRST_DAY.toString()
                )
                drainPending(this)
                return
            }
            if (!isInTimeRange(config.startTime, config.endTime)) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.CODE_OUT_OF_TIME.toString()
                )
                drainPending(this)
                return
            } else {
                FcmNotifyManager.saveFcmPushNews(push)
                //全局间隔
                if (isConfigWithinInterval(config)) {
                    drainPending(this)
                    return
                }
                //判断App是否是前台
                if (LocalNewsActivityLifecycle.isForeground) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_FcmPush_ShowFail",
                        "Type",
                        eventFun,
                        "PushID",
                        push.pushId,
                        "Code",
                        FcmNotifyManager.CODE_FOREGROUND.toString()
                    )
                    busy = false
                    return
                } else {
                    //判断是否是纵向app
                    if (!NewsApplication.isPortrait) {
                        AnalyticsReporter.reportEventWithVarArgs(
                            "Sum_FcmPush_ShowFail",
                            "Type",
                            eventFun,
                            "PushID",
                            push.pushId,
                            "Code",
                            FcmNotifyManager.CODE_NOT_PORTRAIT.toString()
                        )
                        busy = false
                        return
                    } else {
                        requestShow(this, push, false, 2)
                    }
                }
            }
        } else {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                push.pushId,
                "Code",
                FcmNotifyManager.CODE_NOTIFY_DISABLED.toString()
            )
            drainPending(this)
        }
    }

    //----------------------- 热点资讯推送（每日仅推一次） ------------------------//

    fun showHotNewsPush(eventFun: String, push: FcmPush) {
        var userInfo: User? = UserManager.getUser()
        // The same hotNewsNotice switch as morning paper, so turning it off refuses both kinds.
        if (userInfo != null && userInfo.hotNewsNotice == 0) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                push.pushId,
                "Code",
                FcmNotifyManager.CODE_NOTICE_OFF.toString()
            )
            drainPending(this)
            return
        }

        val context = NewsApplication.context()
        var pushEnable = false
        var notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (notificationManager.areNotificationsEnabled()) {
            pushEnable = try {
                MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
        }
        if (pushEnable) {
            //今天是否已经推送了热点资讯
            var now = DateUtils.formatDate(System.currentTimeMillis())
            var lastHotNewsPushDate = ""
            try {
                val mmkv = MMKV.defaultMMKV()
                // Hot news also keeps its own last-shown date, separate from morning paper, even
                // though both use the same hotNewsNotice switch.
                val value = mmkv.decodeString("last_hot_news_push_show_date")
                if (value != null) {
                    lastHotNewsPushDate = value
                }
            } catch (e: Exception) {
                e.toString()
            }
            if (now == lastHotNewsPushDate) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.CODE_SHOWN_TODAY.toString()
                )
                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                drainPending(this)
                return
            }
            val config = push.getPushConfigFromJson()
            if (config == null) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.CODE_NO_CONFIG.toString()
                )
                drainPending(this)
                return
            }
            //更新服务端下发的配置
            push.screenStatus = config.screenStatus
            push.showExpire = config.showExpire
            if (config.firstDayShow == 0
                && DateUtils.getPermissionGuideDays() < 2
            ) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.CODE_FIRST_DAY.toString()
                )
                drainPending(this)
                return
            }
            if (!isInTimeRange(config.startTime, config.endTime)) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.CODE_OUT_OF_TIME.toString()
                )
                drainPending(this)
                return
            } else {
                FcmNotifyManager.saveFcmPushNews(push)
                //全局间隔
                if (isConfigWithinInterval(config)) {
                    drainPending(this)
                    return
                }
                //判断App是否是前台
                if (LocalNewsActivityLifecycle.isForeground) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_FcmPush_ShowFail",
                        "Type",
                        eventFun,
                        "PushID",
                        push.pushId,
                        "Code",
                        FcmNotifyManager.CODE_FOREGROUND.toString()
                    )
                    // Here the foreground and portrait checks use early returns instead of nested
                    // else branches, with the same outcome as in the other methods.
                    busy = false
                    return
                }
                //判断是否是纵向app
                if (!NewsApplication.isPortrait) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_FcmPush_ShowFail",
                        "Type",
                        eventFun,
                        "PushID",
                        push.pushId,
                        "Code",
                        FcmNotifyManager.CODE_NOT_PORTRAIT.toString()
                    )
                    busy = false
                    return
                } else {
                    requestShow(this, push, false, 2)
                }
            }
        } else {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                push.pushId,
                "Code",
                FcmNotifyManager.CODE_NOTIFY_DISABLED.toString()
            )
            drainPending(this)
        }
    }

}
