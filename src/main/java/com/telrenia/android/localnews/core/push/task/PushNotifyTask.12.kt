package com.telrenia.android.localnews.core.push.task

import android.app.NotificationManager
import android.content.Context
import app.api.UserManager
import app.fcm.FcmNotifyManager
import app.mmkv.NewsCategoryRepository
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.tencent.mmkv.MMKV
import localpush.LocalPushTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

// This part of PushNotifyTask checks whether a push may be shown (notification permission,
// user settings, the push's time window, once-a-day limits), hands it on to be shown, and
// reports the matching analytics events. Members it uses from other parts of the class:
//   fun isConfigWithinInterval(config: PushConfig): Boolean
//   fun isInTimeRange(startTime: Long, endTime: Long): Boolean
//   fun requestShow(push: FcmPush, flag: Boolean)  (flag has a default value)
//   fun drainPending()
//   fun String.highlightKeywords(vararg keywords: String): SpannableString
//   fun showPushNotification(exData: Map<String, String?>, title: SpannableString, body: SpannableString, eventFun: String)
object PushNotifyTask {

    /**
     * Plain mutable fields on a shared object with no synchronization; readers on other threads
     * are not guaranteed to see a write.
     */
    var cancelled2: Boolean = false

    var dailyPaperBusy = false

    var busy = false

    var failed = false

    var dailyPaperEnabled = false

    var earthquakeEnabled = false

    val pushStore = NewsCategoryRepository()

    val pushHelper = LocalPushTask()

    /**
     * Bounded to 100 ids. Once full, offer() returns false and put() blocks until an entry is
     * taken.
     */
    val pendingIds = LinkedBlockingQueue<Int>(100)

    /**
     * Atomic so increments from different threads are never lost.
     */
    val counter = AtomicInteger(0)

    var deepLinkPushSent = false


    /**
     * Builds a highlighted title and body from exData and shows them. If notifications are not
     * allowed, it reports failure code 7 and shows nothing. Unlike the FcmPush paths below, this
     * path does not call drainPending().
     */
    fun showStartEvent(eventFun: String, exData: Map<String, String?>) {
        // Both conditions must hold: the system setting must allow notifications, and the stored
        // acceptance flag must be true. Because && short-circuits, MMKV is not read when the
        // system setting is off. A failed MMKV read counts as not accepted.
        val p重大 = NewsApplication.AppContextHolder.getBaseContext()
            .let {
                val nm = it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                nm.areNotificationsEnabled() && try {
                    MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
            }
        if (p重大) {
            // Missing keys become empty strings. ruleType is left nullable, and null never equals
            // "1", so it falls to the non-product branches.
            val newsTitle = exData["issue"] ?: ""
            val ruleId = exData["award_num"] ?: ""
            val ruleType = exData["award_type"]
            val ruleProductName = exData["award_value"] ?: ""
            val ruleContent = exData["points"] ?: ""

            val title =
                NewsApplication.AppContextHolder.getBaseContext().getString(
                    StringRes.App_Event_PushStart,
                    newsTitle
                )

            val pushTitle = title.highlightKeywords()

            // A positive number of points selects the gift texts that include them. For example,
            // "5" gives true, while "0" or "-3" gives false. "", "abc" or a value beyond Int range
            // throws, is printed, and becomes 0, so the result is false.
            val big = runCatching {
                Integer.parseInt(ruleContent)
            }.onFailure {
                it.printStackTrace()
            }.getOrDefault(0) > 0
            // Needs both award_type exactly "1" and a non-empty award_value. An empty name would
            // leave an empty highlighted keyword.
            val product = ruleType == "1" && ruleProductName.isNotEmpty()
            // Branch order matters: the combined case must be tested before either single case.
            // Each branch highlights only the values that its text contains.
            val pushContent = when {
                product && big -> {
                    NewsApplication.AppContextHolder.getBaseContext().getString(
                        StringRes.App_Event_PushStartTip,
                        ruleId,
                        NewsApplication.AppContextHolder.getBaseContext()
                            .getString(
                                StringRes.App_Event_Gift3,
                                ruleProductName,
                                ruleContent
                            )
                    ).highlightKeywords(ruleId, ruleProductName, ruleContent)
                }

                product -> {
                    NewsApplication.AppContextHolder.getBaseContext().getString(
                        StringRes.App_Event_PushStartTip,
                        ruleId,
                        NewsApplication.AppContextHolder.getBaseContext()
                            .getString(
                                StringRes.App_Event_Gift1,
                                ruleProductName
                            )
                    ).highlightKeywords(ruleId, ruleProductName)
                }

                big -> {
                    NewsApplication.AppContextHolder.getBaseContext().getString(
                        StringRes.App_Event_PushStartTip,
                        ruleId,
                        NewsApplication.AppContextHolder.getBaseContext()
                            .getString(
                                StringRes.App_Event_Gift2,
                                ruleContent
                            )
                    ).highlightKeywords(ruleId, ruleContent)
                }

                else -> {
                    NewsApplication.AppContextHolder.getBaseContext().getString(
                        StringRes.App_Event_PushStartTip,
                        ruleId,
                        NewsApplication.AppContextHolder.getBaseContext()
                            .getString(
                                StringRes.App_Event_Gift4
                            )
                    ).highlightKeywords(ruleId)
                }
            }

            showPushNotification(exData, pushTitle, pushContent, eventFun)
        } else {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                exData["push_id"] ?: "",
                "Code",
                FcmNotifyManager.NOTICE_TYPE_7.toString()
            )
        }
    }

    /**
     * Gate for pushes tied to the user's safeMapNotice setting. The order is setting, permission,
     * once-per-day, config, first-days rule, time window, interval, foreground, orientation.
     */
    fun showPushWithNoticeCheck(eventFun: String, push: FcmPush) {
        // Only an explicit 0 blocks. A missing user or a null setting lets the push continue.
        UserManager.getUser()?.safeMapNotice?.takeIf { it == 0 }?.also {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                push.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_16.toString()
            )
            drainPending()
            return
        }
        // Same permission test as showStartEvent. A failure here reports code 7 and drains the
        // queue.
        if (NewsApplication.AppContextHolder.getBaseContext()
                .let {
                    val nm = it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    nm.areNotificationsEnabled() && try {
                        MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                    } catch (e: Exception) {
                        e.toString()
                        false
                    }
                }) {
            // Compares today's formatted date with the string stored under this key. They match
            // only if the same formatter wrote today's date. A missing or unreadable value stays
            // "", which never matches.
            val dates = DateUtils.formatDate(System.currentTimeMillis())
            var datesShow = ""
            try {
                val saved = MMKV.defaultMMKV().decodeString("key_last_push_cirme_report_date2")
                if (saved != null) {
                    datesShow = saved
                }
            } catch (e: Exception) {
                e.toString()
            }

            // Already handled today. The saved news for this push id is deleted as well as
            // rejected, so nothing is left over for it.
            if (dates == datesShow) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_17.toString()
                )
                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                drainPending()
                return
            }
            // A null config means the push cannot be timed or limited. It is rejected with code 10
            // before any state on the push changes.
            val config =
                push.pushConfigFromJson
            if (config == null) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_10.toString()
                )
                drainPending()
                return
            }
            // These values are copied onto the push before any later check, so they are set even
            // when the push is rejected afterwards.
            push.screenStatus = config.screenStatus
            push.showExpire = config.showExpire

            // Pushes with firstDayShow == 0 are held back while getPermissionGuideDays() is below
            // 2. Any other firstDayShow value skips this rule.
            if (config.firstDayShow == 0 && DateUtils.getPermissionGuideDays() < 2) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_3.toString()
                )
                drainPending()
                return
            }
            if (isInTimeRange(
                    config.startTime,
                    config.endTime
                )
            ) {
                // The news is saved before the interval, foreground and orientation checks. A push
                // suppressed by any of them is still stored.
                FcmNotifyManager.saveFcmPushNews(push)
                push.screenStatus
                // When the interval check blocks the push, no failure event is reported; the queue
                // is only drained.
                if (isConfigWithinInterval(config)) {
                    drainPending()
                    return
                }
                // Foreground and landscape rejections reset earthquakeEnabled and return without
                // draining the queue, unlike the other rejections here.
                if (LocalNewsActivityLifecycle.isForeground) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_FcmPush_ShowFail",
                        "Type",
                        eventFun,
                        "PushID",
                        push.pushId,
                        "Code",
                        FcmNotifyManager.NOTICE_TYPE_5.toString()
                    )
                    earthquakeEnabled = false
                    return
                }
                // Pushes are shown only while the app reports portrait orientation. Otherwise the
                // failure is reported with code 6.
                if (!NewsApplication.isPortrait) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_FcmPush_ShowFail",
                        "Type",
                        eventFun,
                        "PushID",
                        push.pushId,
                        "Code",
                        FcmNotifyManager.NOTICE_TYPE_6.toString()
                    )
                    earthquakeEnabled = false
                    return
                }
                // Uses the default value of requestShow's flag.
                requestShow(push)
            } else {
                // Outside the config's start–end window. Nothing is saved and code 12 is reported.
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_12.toString()
                )
                drainPending()
                push.newsId?.also {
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
                FcmNotifyManager.NOTICE_TYPE_7.toString()
            )
            drainPending()
        }
    }

    /**
     * Same checks as showPushWithNoticeCheck, but without a user-setting gate or a once-per-day
     * check.
     */
    fun showPushDailyLimit(eventFun: String, push: FcmPush) {
        if (NewsApplication.AppContextHolder.getBaseContext()
                .let {
                    val nm = it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    nm.areNotificationsEnabled() && try {
                        MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                    } catch (e: Exception) {
                        e.toString()
                        false
                    }
                }) {
            // Rejected with code 10 when there is no config. After that, the steps match
            // showPushWithNoticeCheck, including saving before the interval check.
            val config =
                push.pushConfigFromJson
            if (config == null) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_10.toString()
                )
                drainPending()
                return
            }
            push.screenStatus = config.screenStatus
            push.showExpire = config.showExpire

            if (config.firstDayShow == 0 && DateUtils.getPermissionGuideDays() < 2) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_3.toString()
                )
                drainPending()
                return
            }
            if (isInTimeRange(
                    config.startTime,
                    config.endTime
                )
            ) {
                // Saved before the interval and visibility checks, so suppressed pushes remain
                // stored.
                FcmNotifyManager.saveFcmPushNews(push)
                push.screenStatus
                if (isConfigWithinInterval(config)) {
                    drainPending()
                    return
                }
                if (LocalNewsActivityLifecycle.isForeground) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_FcmPush_ShowFail",
                        "Type",
                        eventFun,
                        "PushID",
                        push.pushId,
                        "Code",
                        FcmNotifyManager.NOTICE_TYPE_5.toString()
                    )
                    earthquakeEnabled = false
                    return
                }
                if (!NewsApplication.isPortrait) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_FcmPush_ShowFail",
                        "Type",
                        eventFun,
                        "PushID",
                        push.pushId,
                        "Code",
                        FcmNotifyManager.NOTICE_TYPE_6.toString()
                    )
                    earthquakeEnabled = false
                    return
                }
                requestShow(push)
            } else {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_12.toString()
                )
                drainPending()
                push.newsId?.also {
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
                FcmNotifyManager.NOTICE_TYPE_7.toString()
            )
            drainPending()
        }
    }

    /**
     * Gate for Google Trends pushes. It is blocked by googleTrendNotice == 0 and limited to one
     * per day through a stored timestamp instead of a date string.
     */
    fun showGoogleTrendPush(eventFun: String, push: FcmPush) {
        // Only an explicit 0 blocks. A missing user or a null value lets the push continue.
        UserManager.getUser()?.googleTrendNotice?.takeIf { e -> e == 0 }?.also {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                push.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_16.toString()
            )
            drainPending()
            return
        }
        if (NewsApplication.AppContextHolder.getBaseContext()
                .let {
                    val nm = it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    nm.areNotificationsEnabled() && try {
                        MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                    } catch (e: Exception) {
                        e.toString()
                        false
                    }
                }) {
            // A failed read yields 0L, which is passed to isToday like any other stored time.
            val dates =
                try {
                    MMKV.defaultMMKV().decodeLong("key_last_push_google_trend_time")
                } catch (e: Exception) {
                    e.toString()
                    0L
                }
            // A push was already handled today. The saved news for this id is deleted and failure
            // code 17 is reported.
            if (DateUtils.isToday(dates)) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_17.toString()
                )
                FcmNotifyManager.deleteNewsByPushId(push.pushId)
                drainPending()
                return
            }
            val config =
                push.pushConfigFromJson
            if (config == null) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_10.toString()
                )
                drainPending()
                return
            }
            // The values are copied before the first-days and time-window checks, so rejected
            // pushes still carry them.
            push.screenStatus = config.screenStatus
            push.showExpire = config.showExpire

            if (config.firstDayShow == 0 && DateUtils.getPermissionGuideDays() < 2) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_3.toString()
                )
                drainPending()
                return
            }
            if (isInTimeRange(
                    config.startTime,
                    config.endTime
                )
            ) {
                // Saved before the interval and visibility checks, so suppressed pushes remain
                // stored.
                FcmNotifyManager.saveFcmPushNews(push)
                push.screenStatus
                if (isConfigWithinInterval(config)) {
                    drainPending()
                    return
                }
                if (LocalNewsActivityLifecycle.isForeground) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_FcmPush_ShowFail",
                        "Type",
                        eventFun,
                        "PushID",
                        push.pushId,
                        "Code",
                        FcmNotifyManager.NOTICE_TYPE_5.toString()
                    )
                    earthquakeEnabled = false
                    return
                }
                if (!NewsApplication.isPortrait) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_FcmPush_ShowFail",
                        "Type",
                        eventFun,
                        "PushID",
                        push.pushId,
                        "Code",
                        FcmNotifyManager.NOTICE_TYPE_6.toString()
                    )
                    earthquakeEnabled = false
                    return
                }
                requestShow(push)
            } else {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_12.toString()
                )
                drainPending()
                push.newsId?.also {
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
                FcmNotifyManager.NOTICE_TYPE_7.toString()
            )
            drainPending()
        }
    }

    /**
     * Has no user-setting gate and no daily limit. It runs the permission, config, first-days,
     * time-window, interval, foreground and orientation checks in that order.
     */
    fun showPushBasic(eventFun: String, push: FcmPush) {
        if (NewsApplication.AppContextHolder.getBaseContext()
                .let {
                    val nm = it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    nm.areNotificationsEnabled() && try {
                        MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                    } catch (e: Exception) {
                        e.toString()
                        false
                    }
                }) {
            // A null config is rejected with code 10 before the push is changed.
            val config =
                push.pushConfigFromJson
            if (config == null) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_10.toString()
                )
                drainPending()
                return
            }
            push.screenStatus = config.screenStatus
            push.showExpire = config.showExpire

            if (config.firstDayShow == 0 && DateUtils.getPermissionGuideDays() < 2) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_3.toString()
                )
                drainPending()
                return
            }
            if (isInTimeRange(
                    config.startTime,
                    config.endTime
                )
            ) {
                // Saved before the interval and visibility checks, so suppressed pushes remain
                // stored.
                FcmNotifyManager.saveFcmPushNews(push)
                push.screenStatus
                if (isConfigWithinInterval(config)) {
                    drainPending()
                    return
                }
                // Returns without draining the queue, as the landscape case below does.
                if (LocalNewsActivityLifecycle.isForeground) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_FcmPush_ShowFail",
                        "Type",
                        eventFun,
                        "PushID",
                        push.pushId,
                        "Code",
                        FcmNotifyManager.NOTICE_TYPE_5.toString()
                    )
                    earthquakeEnabled = false
                    return
                }
                if (!NewsApplication.isPortrait) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_FcmPush_ShowFail",
                        "Type",
                        eventFun,
                        "PushID",
                        push.pushId,
                        "Code",
                        FcmNotifyManager.NOTICE_TYPE_6.toString()
                    )
                    earthquakeEnabled = false
                    return
                }
                requestShow(push)
            } else {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_12.toString()
                )
                drainPending()
                push.newsId?.also {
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
                FcmNotifyManager.NOTICE_TYPE_7.toString()
            )
            drainPending()
        }
    }
}
