package com.telrenia.android.localnews.core.push.task

import android.app.NotificationManager
import android.graphics.Bitmap
import app.coroutine.CoroutineLauncher
import app.fcm.FcmNotifyManager
import app.mmkv.NewsCategoryRepository
import app.news.listener.NewsAdCallback
import app.push2.PushDataManager
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.util2.dpToPx
import app.util2.loadPushBitmap
import com.google.gson.Gson
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import localpush.LocalPushTask
import news.repository.DbNewsRepository
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

class PushNotifyTask {

    companion object PushDispatcherHolder {
        @JvmField
        val instance = PushNotifyTask()

        fun getInstance(): PushNotifyTask {
            return instance
        }
    }

    val pushSettings = DbNewsRepository

    val pushStore = NewsCategoryRepository()
    val channel = PushDataManager
    /**
     * Bounded to 100 ids: put() blocks and offer() fails once the queue is full.
     */
    val pendingIds = LinkedBlockingQueue<Int>(100)
    val counter = AtomicInteger(0)
    val pushHelper = LocalPushTask()
    var busy = false
    var failed = false
    var cancelled = false
    var earthquakeEnabled = false
    var dailyPaperBusy = false
    var localPushBusy = false

    /**
     * Shows the history-today push. Every early exit calls drainPending, except when the
     * notification is launched.
     */
    suspend fun showPush(pushData: FcmPush, pushConfig: PushConfig) {
        // Notifications must be enabled by the system and accepted by the user
        val hasPermission =
            (NewsApplication.getApplication().getSystemService("notification") as NotificationManager)
                .areNotificationsEnabled() &&
                    try {
                        // A failed MMKV read counts as not accepted, so the push is not shown.
                        MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                    } catch (e: Exception) {
                        e.toString()
                        false
                    }

        if (!hasPermission) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail", "Type", "New_HistoryToday",
                "PushID", pushData.pushId, "Code", FcmNotifyManager.NOTICE_TYPE_7.toString()
            )
            drainPending(this@PushNotifyTask)
            return
        }

        // The payload is used only when newsId, title and content are all non-empty. newsId,
        // noticeType, group and resId must then parse as numbers, or toLong()/toInt() throws out
        // of showPush.
        val newsData = if (pushData.newsId.isNotEmpty() &&
            pushData.title.isNotEmpty() &&
            pushData.content.isNotEmpty()
        ) {
            val news = News().apply {
                newsId = pushData.newsId.toLong()
                pushNewsType = pushData.newsType
                pushId = pushData.pushId
                noticeType = pushData.noticeType
                pushType = pushData.noticeType.toInt()
                pushGroup = pushData.group.toInt()
                resId = pushData.resId.toInt()
                title = pushData.title
                content = pushData.content
                orgImgUrl = pushData.imgUrl
                imgUrl = pushData.tsfImgUrl
                thumbnailUrl = pushData.imgUrl
                jumpPape = pushData.jumpPape
                dayTime = pushData.dayTime
                commentCount = pushData.commentCount
                mediaIconUrl = pushData.mediaIcon
            }
            // If serialization fails, an empty string is stored instead.
            val jsonString = runCatching { Gson().toJson(news) }.getOrDefault("")
            // Each MMKV write is caught on its own, so one failure does not skip the others.
            try {
                MMKV.defaultMMKV().encode("history_today_news_json", jsonString)
            } catch (e: Exception) {
                e.toString()
            }
            try {
                MMKV.defaultMMKV().encode("history_today_news_from_fcm", true)
            } catch (e: Exception) {
                e.toString()
            }
            try {
                MMKV.defaultMMKV().encode("key_push_history_today_news_local_id", 0L)
            } catch (e: Exception) {
                e.toString()
            }
            news
        } else {
            // runBlocking blocks the calling thread until the database work on IO finishes. Any
            // exception becomes null, which drains the queue below.
            runBlocking {
                runCatching {
                    withContext(Dispatchers.IO) {
                        DbNewsRepository.insertNewsToDb(
                            DbNewsRepository.getHistoryTodayNews()
                        )
                    }
                }.getOrDefault(null)
            }
        }

        if (newsData == null) {
            drainPending(this@PushNotifyTask)
            return
        }

        // Determine image dimensions based on layout style
        val imgWidth = when {
            pushConfig.isSystemStyle -> dpToPx(50).toInt()
            pushConfig.isMessageStyle -> 0
            else -> dpToPx(344f).toInt()
        }
        val imgHeight = when {
            pushConfig.isSystemStyle -> dpToPx(50).toInt()
            pushConfig.isMessageStyle -> dpToPx(96f).toInt()
            else -> dpToPx(180f).toInt()
        }

        var pushBitmap: Bitmap? = loadPushBitmap(
            imgWidth, imgHeight, 16,
            NewsApplication.getApplication(),
            pushData.imgUrl
        )
        // Falls back to tsfImgUrl. pushBitmap may still be null and is passed on as is.
        if (pushBitmap == null) {
            pushBitmap = loadPushBitmap(
                imgWidth, imgHeight, 16,
                NewsApplication.getApplication(),
                pushData.tsfImgUrl
            )
        }

        val isScreenOn = checkKeyguard(pushData.screenStatus)
        if (isScreenOn) {
            // Runs in a separate coroutine, so showPush returns before the notification is shown.
            CoroutineLauncher.launch {
                showHistoryTodayNotification(pushData, newsData, pushConfig, pushBitmap)
            }
        } else {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail", "Type", "New_HistoryToday",
                "PushID", pushData.pushId, "Code", FcmNotifyManager.NOTICE_TYPE_4.toString()
            )
            drainPending(this@PushNotifyTask)
        }
    }

    suspend fun dispatchPush(noticeType: Int) {
        // Notifications must be enabled by the system and accepted by the user
        val hasPermission =
            (NewsApplication.getApplication().getSystemService("notification") as NotificationManager)
                .areNotificationsEnabled() &&
                    try {
                        MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                    } catch (e: Exception) {
                        e.toString()
                        false
                    }

        if (!hasPermission) {
            // Unlike the other exits, this one clears earthquakeEnabled and leaves pendingIds
            // alone.
            earthquakeEnabled = false
            return
        }

        // Types 1 and 2 load a type-specific config and 6 uses loadPushConfig. Every other type
        // falls back to the plain key lookup.
        val pushConfig = when (noticeType) {
            1, 2 ->
                loadPushConfigWithType("3", noticeType)
            6 ->
                loadPushConfig("3", noticeType)
            else ->
                loadPushConfigByKey("3")
        }

        if (pushConfig == null) {
            drainPending(this@PushNotifyTask)
            return
        }

        var shouldDispatch = false
        // Runs once. Any break jumps to the check below with shouldDispatch still false.
        do {
            if (!NewsApplication.isPortrait && pushConfig.langscapeDisplay == 0) break
            if (pushConfig.receptionDisplay == 0 && LocalNewsActivityLifecycle.isForeground) break

            // Passes on the first days only if firstDayShow is non-zero. Otherwise it needs at
            // least 2 days since the permission guide.
            val firstDayPassed = pushConfig.firstDayShow != 0 ||
                    DateUtils.getPermissionGuideDays() >= 2
            if (!firstDayPassed) break

            val nowMs = DateUtils.getMillisSinceMidnight()
            val startMs = pushConfig.startTime
            val endMs = pushConfig.endTime
            // The window is [startTime, endTime) in ms since midnight, e.g. 28_800_000..79_200_000
            // is 08:00 to 22:00. A window with start after end never passes.
            if (nowMs >= endMs || startMs > nowMs) break

            // A non-zero useAc skips the per-screen-status interval check.
            if (pushConfig.useAc == 0) {
                val currentTime = System.currentTimeMillis()
                var lastShowTime = 0L

                // showExpire is given in minutes
                shouldDispatch = when (pushConfig.screenStatus) {
                    1 -> {
                        try {
                            lastShowTime = MMKV.defaultMMKV().decodeLong(
                                "KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_LOCK_STATUS"
                            )
                        } catch (e: Exception) {
                            e.toString()
                        }
                        currentTime - lastShowTime >= pushConfig.showExpire * 60000
                    }
                    2 -> {
                        try {
                            lastShowTime = MMKV.defaultMMKV().decodeLong(
                                "KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_UNLOCK_STATUS"
                            )
                        } catch (e: Exception) {
                            e.toString()
                        }
                        currentTime - lastShowTime >= pushConfig.showExpire * 60000
                    }
                    6 -> {
                        try {
                            lastShowTime = MMKV.defaultMMKV().decodeLong(
                                "KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_ACTION_STATUS"
                            )
                        } catch (e: Exception) {
                            e.toString()
                        }
                        currentTime - lastShowTime >= pushConfig.showExpire * 60000
                    }
                    else -> {
                        try {
                            lastShowTime = MMKV.defaultMMKV().decodeLong(
                                "KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_ANY_STATUS"
                            )
                        } catch (e: Exception) {
                            e.toString()
                        }
                        currentTime - lastShowTime >= pushConfig.showExpire * 60000
                    }
                }
            } else {
                shouldDispatch = true
            }
        } while (false)

        if (!shouldDispatch) {
            drainPending(this@PushNotifyTask)
            return
        }

        // The callback receives this task so the ad result can continue the dispatch.
        val adFetchCallback = NewsAdCallback(pushConfig, noticeType, this@PushNotifyTask)
        channel.pullPushData(adFetchCallback)
    }

}
