package com.telrenia.android.localnews.core.push.task

import app.bridge.BridgeAdapter
import app.api.UserManager
import app.fcm.FcmNotifyManager
import app.mmkv.NewsCategoryRepository
import app.store.ForceUpdateHelper
import android.app.NotificationManager
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushNews
import com.tencent.mmkv.MMKV
import localpush.LocalPushTask
import news.repository.DbNewsRepository
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import app.util2.Analytics
import app.util2.DateUtils

object PushNotifyTask {

    private const val MAX_PENDING_TASK_COUNT = 100

    var earthquakeEnabled: Boolean = false
    var cancelled: Boolean = false
    var dailyPaperEnabled: Boolean = false
    var deepLinkPushSent: Boolean = false
    var loading: Boolean = false
    var showing: Boolean = false

    val pushStore = NewsCategoryRepository()
    val pushSettings: DbNewsRepository = DbNewsRepository
    val pushHelper = LocalPushTask()

    /**
     * The queue is bounded at MAX_PENDING_TASK_COUNT, so offers beyond 100 waiting ids are refused
     * until drained.
     */
    val pendingIds = LinkedBlockingQueue<Int>(MAX_PENDING_TASK_COUNT)
    val counter = AtomicInteger(0)

    /**
     * Declared for Java callers because the mix and list paths call clone().
     */
    @Throws(CloneNotSupportedException::class)
    fun showPush(eventFun: String, fcmPush: FcmPush) {

        var enabled2 = false

        // A null service throws at the cast, because the cast target is non-null.
        val enabled =
            (BridgeAdapter.requireSystemService(
                "context",
                "context",
                "notification",
                "null cannot be cast to non-null type android.app.NotificationManager"
            ) as NotificationManager).areNotificationsEnabled()

        // The in-app acceptance flag is read only when the system allows notifications. A failed
        // MMKV read counts as not accepted.
        if (enabled) {
            enabled2 = try {
                MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                false
            }
        }
        // Showing needs both the system notification setting and the stored acceptance flag.
        // Either one missing reports code 7.
        if (!enabled || !enabled2) {
            Analytics.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                fcmPush.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_7.toString()
            )

            drainPending()
            return
        }

        // When a force update launches, the push is dropped with no report and the pending queue
        // is left as is.
        if (ForceUpdateHelper.launchForceUpdate(NewsApplication.AppContextHolder.getApplication())) {
            return
        }

        // A push fails with code 10 only when it has no news list, no mix argument, and is missing
        // either newsId or config. A non-empty newsList or mixNewsArgument alone lets it through.
        if ((fcmPush.newsId == "" || fcmPush.config == "") && fcmPush.newsList == "" && fcmPush.mixNewsArgument == "") {
            Analytics.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                fcmPush.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_10.toString()
            )

            drainPending()
            return
        }

        val pushConfig = fcmPush.getPushConfigFromJson()
        if (pushConfig == null) {
            return
        }
        // The config carries the notice type before anything is saved.
        pushConfig.pushType = fcmPush.noticeType
        fcmPush.screenStatus = pushConfig.screenStatus
        fcmPush.showExpire = pushConfig.showExpire
        // firstDayShow == 0 holds the push back until the permission guide day count reaches 2.
        // Fewer days report code 3.
        if (pushConfig.firstDayShow == 0) {
            if (DateUtils.getPermissionGuideDays() < 2) {
                Analytics.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    fcmPush.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_3.toString()
                )

                drainPending()
                return
            }
        }
        // 校验当前时间是否在推送设置时间中
        if (!isInTimeRange(pushConfig.startTime, pushConfig.endTime)) {
            Analytics.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                fcmPush.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_12.toString()
            )

            drainPending()
            return
        }

        // Each news item in the list becomes its own saved record. If the list JSON yields null,
        // nothing is saved.
        fun saveNewsList(fcmPush: FcmPush) {
            if (fcmPush.newsList.isNotEmpty()) {
                val originalList = fcmPush.getNewsListFromJson()
                originalList?.forEach { news ->
                    val cloned = fcmPush.clone()
                    cloned.newsId = news.newsId
                    cloned.newsType = news.newsType
                    // The item's newsId doubles as its pushId, so each split record is keyed by
                    // its news.
                    cloned.pushId = news.newsId

                    cloned.noticeType = fcmPush.noticeType
                    cloned.group = news.group.toString()
                    cloned.resId = news.resId.toString()
                    cloned.title = news.title
                    cloned.content = news.content
                    // The image falls back to orgImgUrl when imgUrl is null or empty.
                    cloned.imgUrl = if (news.imgUrl.isNullOrEmpty()) {
                        news.orgImgUrl
                    } else {
                        news.imgUrl
                    }
                    cloned.jumpPape = fcmPush.jumpPape
                    cloned.dataId = fcmPush.dataId
                    cloned.dayTime = fcmPush.dayTime
                    cloned.mediaIcon = news.mediaIcon

                    FcmNotifyManager.saveFcmPushNews(cloned)
                }
            } else {
                FcmNotifyManager.saveFcmPushNews(fcmPush)
            }
        }

        // 具体的显示逻辑
        if (fcmPush.noticeType == "3") {
            saveNewsList(fcmPush)
        } else if (fcmPush.noticeType == "41") {
            if (fcmPush.mixNewsArgument.isNotEmpty()) {
                val mixList = fcmPush.getMixNewsListFromJson()
                var mixCount = System.currentTimeMillis()
                mixList?.forEach { item ->
                    // 1: 新闻, 2: 安全提醒, 3: 地震
                    when (item.first) {
                        1 -> {
                            val news = item.second
                            // A type 1 item whose payload is not a PushNews is skipped and nothing
                            // is saved for it.
                            if (news is PushNews) {
                                val cloned = fcmPush.clone()
                                // The clone inherits the whole mix payload. Clearing it, then
                                // setting it to the item type below, makes the stored record carry
                                // only its own type.
                                cloned.mixNewsArgument = ""
                                cloned.newsId = news.newsId
                                cloned.newsType = news.newsType
                                cloned.pushId = news.newsId

                                cloned.noticeType = fcmPush.noticeType
                                cloned.group = news.group.toString()
                                cloned.resId = news.resId.toString()
                                cloned.title = news.title
                                cloned.content = news.content
                                cloned.imgUrl = if (news.imgUrl.isNullOrEmpty()) {
                                    news.orgImgUrl
                                } else {
                                    news.imgUrl
                                }
                                // Each mix item takes the next lower timestamp, starting at the
                                // current time, so items stay distinct and earlier list entries
                                // get larger values. For example, a start of 1000 gives 1000, 999
                                // and 998.
                                cloned.timestamp = mixCount--
                                cloned.jumpPape = "1"
                                cloned.dataId = fcmPush.dataId
                                cloned.objType = "0"
                                cloned.dayTime = fcmPush.dayTime
                                cloned.mediaIcon = news.mediaIcon

                                cloned.mixNewsArgument = item.first.toString()

                                FcmNotifyManager.saveFcmPushNews(cloned)
                            }
                        }

                        2 -> {
                            val cloned = fcmPush.clone()
                            // The +2 offset here and +3 for earthquakes keep a safety-warning id
                            // apart from an earthquake id made in the same millisecond.
                            cloned.pushId =
                                (System.currentTimeMillis() + 2).toString()
                            cloned.safetyWarningMsg = item.second.toString()
                            cloned.mixNewsArgument = item.first.toString()
                            cloned.timestamp = mixCount--
                            FcmNotifyManager.saveFcmPushNews(cloned)
                        }

                        3 -> {
                            val cloned = fcmPush.clone()
                            cloned.earthquakeInfo = item.second.toString()
                            cloned.pushId =
                                (System.currentTimeMillis() + 3).toString()
                            cloned.mixNewsArgument = item.first.toString()
                            cloned.timestamp = mixCount--
                            FcmNotifyManager.saveFcmPushNews(cloned)
                        }
                    }
                }
            } else {
                FcmNotifyManager.saveFcmPushNews(fcmPush)
            }
        } else {
            FcmNotifyManager.saveFcmPushNews(fcmPush)
        }

        // In the foreground the records are already saved but no notification is requested. Code 5
        // is reported and earthquakeEnabled is reset.
        if (LocalNewsActivityLifecycle.isForeground) {
            Analytics.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                fcmPush.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_5.toString()
            )

            earthquakeEnabled = false
        } else {
            requestShow(fcmPush)
        }
    }

    fun showPushWithConfig(eventFun: String, fcmPush: FcmPush) {
        var enabled2 = false
        val enabled =
            (BridgeAdapter.requireSystemService(
                "context",
                "context",
                "notification",
                "null cannot be cast to non-null type android.app.NotificationManager"
            ) as NotificationManager).areNotificationsEnabled()

        if (enabled) {
            enabled2 = try {
                MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                false
            }
        }
        if (!enabled || !enabled2) {
            Analytics.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                fcmPush.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_7.toString()
            )

            drainPending()
            return
        }

        // The elvis branch builds a lambda and invokes it at once, so the code 10 report and
        // drainPending() run first and then the function returns Unit. Only a null config reaches
        // this path.
        val pushConfig = fcmPush.getPushConfigFromJson() ?: return {
            Analytics.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                fcmPush.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_10.toString()
            )

            drainPending()
        }.invoke()

        fcmPush.screenStatus = pushConfig.screenStatus
        fcmPush.showExpire = pushConfig.showExpire
        if (pushConfig.firstDayShow == 0) {
            if (DateUtils.getPermissionGuideDays() < 2) {
                Analytics.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    fcmPush.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_3.toString()
                )

                drainPending()
                return
            }
        }
        // 校验当前时间是否在推送设置时间中
        if (!isInTimeRange(pushConfig.startTime, pushConfig.endTime)) {
            Analytics.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                fcmPush.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_12.toString()
            )

            drainPending()
            return
        }

        // The push is saved before the interval, foreground and orientation checks, so it stays
        // stored even when it is not displayed.
        FcmNotifyManager.saveFcmPushNews(fcmPush)

        // When isConfigWithinInterval holds, the stored push is not shown and the pending queue is
        // drained.
        if (isConfigWithinInterval(pushConfig)) {
            drainPending()
            return
        }

        if (LocalNewsActivityLifecycle.isForeground) {
            Analytics.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                fcmPush.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_5.toString()
            )

            earthquakeEnabled = false
            return
        }

        // Only this path and the weather path refuse to show when the app is not in portrait,
        // reporting code 6.
        if (!NewsApplication.isPortrait) {
            Analytics.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                fcmPush.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_6.toString()
            )

            earthquakeEnabled = false
            return
        }

        requestShow(fcmPush)
    }

    fun showWeatherPush(eventFun: String, fcmPush: FcmPush) {
        val user = UserManager.getUser()
        // A missing user skips the weather opt-out check. Only a loaded user with weatherNotice ==
        // 0 is refused, with code 16.
        if (user != null) {
            if (user.weatherNotice == 0) {
                Analytics.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    fcmPush.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_16.toString()
                )

                drainPending()
                return
            }
        }

        var enabled2 = false
        val enabled =
            (BridgeAdapter.requireSystemService(
                "context",
                "context",
                "notification",
                "null cannot be cast to non-null type android.app.NotificationManager"
            ) as NotificationManager).areNotificationsEnabled()

        if (enabled) {
            enabled2 = try {
                MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                false
            }
        }
        if (!enabled || !enabled2) {
            Analytics.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                fcmPush.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_7.toString()
            )

            drainPending()
            return
        }

        val pushConfig = fcmPush.getPushConfigFromJson() ?: return {
            Analytics.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                fcmPush.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_10.toString()
            )

            drainPending()
        }.invoke()

        fcmPush.screenStatus = pushConfig.screenStatus
        fcmPush.showExpire = pushConfig.showExpire
        if (pushConfig.firstDayShow == 0) {
            if (DateUtils.getPermissionGuideDays() < 2) {
                Analytics.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    fcmPush.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_3.toString()
                )

                drainPending()
                return
            }
        }
        // 校验当前时间是否在推送设置时间中
        if (!isInTimeRange(pushConfig.startTime, pushConfig.endTime)) {
            Analytics.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                fcmPush.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_12.toString()
            )

            drainPending()
            return
        }

        FcmNotifyManager.saveFcmPushNews(fcmPush)
        val lastPushTime =
            try {
                // A failed read gives 0L, the same value MMKV returns when no time is stored.
                MMKV.defaultMMKV().decodeLong("key_last_push_weather_warning_time")
            } catch (e: Exception) {
                0L
            }

        val isToday = DateUtils.isToday(lastPushTime)

        // If a weather warning time falls on today, the interval, foreground and portrait checks
        // are skipped and requestShow runs directly.
        if (!isToday) {
            if (isConfigWithinInterval(pushConfig)) {
                drainPending()
                return
            }

            if (LocalNewsActivityLifecycle.isForeground) {
                Analytics.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    fcmPush.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_5.toString()
                )

                earthquakeEnabled = false
                return
            }

            if (!NewsApplication.isPortrait) {
                Analytics.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    eventFun,
                    "PushID",
                    fcmPush.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_6.toString()
                )

                earthquakeEnabled = false
                return
            }
        }

        requestShow(fcmPush)
    }

    /**
     * Records under this pushId are deleted before the news row is written again.
     */
    suspend fun loadNewsForPush(push: FcmPush) {
        FcmNotifyManager.deleteNewsByPushId(push.pushId)
        // newsId must be numeric. toLong() throws NumberFormatException otherwise, before anything
        // is inserted.
        val newsId = push.newsId.toLong()

        val cached = pushSettings.getNewsByNewsId(newsId)
        // With no stored news for this id, a row is built from the push fields. Otherwise the
        // stored row is inserted again unchanged.
        if (cached == null) {
            val news =
                News().apply {
                    this.newsId = newsId
                    this.title = push.title
                    this.content = push.content
                    this.orgImgUrl = push.imgUrl
                    this.imgUrl = push.tsfImgUrl
                    this.mediaName = push.mediaName
                    this.commentCount = push.commentCount
                    this.readCount = push.readCountToInt
                    this.likeCount = push.likeCountToInt
                    this.objType = push.objTypeToInt
                    this.userContentJson = push.userContentJson
                    this.electionContentJson = push.electionContentJson
                }
            pushSettings.insertPushNewsRecord(news)
            return
        }
        pushSettings.insertPushNewsRecord(cached)
    }

    class PushDispatcherHolder {

        companion object {
            @JvmStatic
            fun getInstance(): PushNotifyTask {
                return PushNotifyTask
            }
        }
    }

}
