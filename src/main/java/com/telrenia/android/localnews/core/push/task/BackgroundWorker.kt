/*
 * Turns one incoming FCM data message into a notification, or decides not to show one, on a
 * WorkManager background thread. doWork reads the message's string map and parses it into an
 * FcmPush through PushNotifyTask.dispatcher, then sends a few control types straight to their
 * handlers. Every other message passes a ten-entry push-ID history kept in MMKV, arrival analytics
 * and a blocked media/user check. It then goes either to a type-specific show method labelled by
 * NoticeLabels or, for news types, through the user's per-category notification settings to
 * showPush. The whole run holds a lock on the class, so workers in the same process read and write
 * the shared history one at a time.
 */
package com.telrenia.android.localnews.core.push.task

import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.network.event.CoustomNewsPushEvent
import com.telrenia.android.localnews.network.event.FCMReceiverEvent
import com.telrenia.android.localnews.network.event.MediaNewsEvent
import com.tencent.mmkv.MMKV
import app.util3.HashUtil
import status.PushFailCode
import app.api.UserManager
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.DateUtils
import app.util2.MmkvHelper
import app.push.weather.WeatherPushSender
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * 接收到FCM通信，在子线程处理
 */
class BackgroundWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    /**
     * Always returns success, even when the push is dropped, deduplicated or blocked, so
     * WorkManager never retries a message. Every early exit uses return@synchronized, which leaves
     * the lock and reaches the final success.
     */
    override fun doWork(): Result {
        // Every value in the input data is treated as a String; a non-string value would only fail
        // later, where it is read as one.
        @Suppress("UNCHECKED_CAST")
        val data = inputData.keyValueMap as Map<String, String>

        // The lock covers reading, trimming and writing the push-ID history, so two workers for
        // the same push cannot both miss it in the list.
        synchronized(BackgroundWorker::class.java) {
            val noticeType = data["notice_type"]
            val appContext = NewsApplication.getAppContext()
            val notificationManager =
                appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // notifications count as granted only when enabled and the permission was accepted
            val notifyGranted = if (notificationManager.areNotificationsEnabled()) {
                // If reading the stored flag throws, the push is reported as not granted ("0")
                // rather than failing the work.
                try {
                    MMKV.defaultMMKV().b("KEY_HAS_ACCEPT_PERMISSION", false)
                } catch (e: Exception) {
                    false
                }
            } else {
                false
            }
            val isRequestNotifyGranted =
                if (notifyGranted) "1" else "0"
            val isForeground =
                LocalNewsActivityLifecycle.isForeground
            val frontDesk = if (isForeground) "FrontDesk" else "BackStage"

            val isPortrait =
                if (NewsApplication.isPortrait) "Vertical" else "Horizontal"

            // The item is parsed before the notice_type check, so parsing runs even for messages
            // that are then ignored.
            val item = PushNotifyTask.dispatcher.parseFcmPush(HashMap(data))
            if (noticeType == null) {
                return Result.success()
            }
            // Types 4, 33, 34 and 35 return right after their handler, so they skip deduplication,
            // the arrival events and the blocked-user check.
            when (noticeType) {
                "4" -> {
                    PushNotifyTask.dispatcher.showInteractivePush(item)
                    return Result.success()
                }
                "33" -> {
                    PushNotifyTask.dispatcher.postUserBlockedPush(item)
                    return Result.success()
                }
                "34",
                "35" -> {
                    PushNotifyTask.dispatcher.postReviewResultPush(item)
                    return Result.success()
                }
            }

            //重复消息要过滤
            val cache = MMKV.defaultMMKV()

            val listString = cache.decodeString("KEY_CACHE_PUSH_LIST")
            // A missing or empty string gives an empty history. Unparseable JSON is reported to
            // Crashlytics with the current user and the raw string, and is then also treated as
            // empty.
            val beanList: List<String> =
                if (TextUtils.isEmpty(listString)) ArrayList() else try {
                    HashUtil.getGson().fromJson<List<String>>(
                        listString,
                        object : TypeToken<List<String>>() {}.type
                    )
                } catch (e: Exception) {
                    // The inner try keeps a Crashlytics failure from aborting the push.
                    try {
                        val crashlytics = FirebaseCrashlytics.getInstance()
                        val userText = UserManager.getCurrentUser()?.toString() ?: ""
                        crashlytics.setCustomKey("User", userText)
                        FirebaseCrashlytics.getInstance().setCustomKey(
                            "Data",
                            "MMKV getArrayV2 key KEY_CACHE_PUSH_LIST, beanListString $listString, class ${String::class}"
                        )
                        FirebaseCrashlytics.getInstance().recordException(e)
                    } catch (e1: Exception) {
                        // ignore
                    }
                    ArrayList()
                }
            val pushIdHistory = beanList.toMutableList()

            // A push already in the history was handled by an earlier delivery, so this one is
            // dropped silently.
            if (item.pushId in pushIdHistory) {
                return@synchronized
            }

            val pushId = item.pushId
            // A null or empty pushId is never recorded, so such pushes are never treated as
            // duplicates.
            if (!pushId.isNullOrEmpty()) {
                // The history holds at most ten IDs. With ten stored, for example IDs a through j,
                // a new ID k drops a and appends k, leaving b through k.
                if (pushIdHistory.size >= 10) {// remove oldest item
                    pushIdHistory.removeAt(0)
                }
                pushIdHistory.add(pushId)
                MmkvHelper.putJsonArray("KEY_CACHE_PUSH_LIST", pushIdHistory)
            }

            DateUtils.formatDate(System.currentTimeMillis())
            val pushTime = item.timestamp
            SimpleDateFormat("dd-MM-yyyy").apply {
                timeZone = TimeZone.getDefault()
            }.format(pushTime)
            NewsApplication.initPushDataEffectiveDays()

            // Sends the "arrive" event for editor news (type 9) and for any push whose group is 3
            // or 9, whatever its type.
            if (noticeType == "9" || item.group == "3" || item.group == "9") {
                CoustomNewsPushEvent.onPushEvent("arrive", item.newsId)
            }

            // These arrival analytics are sent before the blocked check, so blocked pushes of
            // these types are still counted as received.
            when (noticeType) {
                "5", "6", "7", "22", "25", "26", "27", "28", "29", "31", "39" -> {
                    FCMReceiverEvent.onFcmReceiverEvent(
                        noticeType,
                        frontDesk,
                        isPortrait,
                        item.pushId,
                        isRequestNotifyGranted,
                        item.level.toString()
                    )
                }
            }

            // Types 15, 16 and 17 are reported as received media news, also before the blocked
            // check.
            when (noticeType) {
                "15" -> {
                    MediaNewsEvent.onMediaNewsEvent("recieve", item)
                }

                "16" -> {
                    MediaNewsEvent.onMediaNewsEvent("recieve", item)
                }

                "17" -> {
                    MediaNewsEvent.onMediaNewsEvent("recieve", item)
                }
            }

            //屏蔽的 直接不要显示
            BlockUserHelper.run {
                // A push is dropped if either its media or its user is blocked; the failure is
                // reported with the blocked code.
                if (isMediaBlocked(item.mediaId) || isUserBlocked(item.userId)) {
                    AnalyticsReporter.reportEvent(
                        "Sum_FcmPush_ShowFail",
                        "Type", noticeType,
                        "PushID", item.pushId,
                        "Code", PushFailCode.blockedCode.toString()
                    )
                    // Nothing is shown here, so drainPending is called in place of a show call, as
                    // on the other no-notify path.
                    PushNotifyTask.dispatcher.drainPending()
                    return@synchronized
                }
            }

            // Everything outside these news types is shown directly, without the per-category
            // settings checks below.
            if (noticeType !in listOf("3", "9", "10", "12", "15", "16", "17", "41")) {
                //非普通推送：不属于新闻、频道的推送，直接显示通知栏
                val noticeAnalyticsId: String =
                    NoticeLabels.getNoticeLabel(item)
                // Dispatch uses the parsed item's noticeType, while the outer check used the raw
                // notice_type value. A type in neither list, such as 1, matches no branch and ends
                // with nothing shown.
                when (item.noticeType) {
                    "5" -> {// 新早报-morning paper
                        PushNotifyTask.dispatcher.showMorningPaperPush(noticeAnalyticsId, item)
                    }
                    "6" -> {// 新头条-top news
                        PushNotifyTask.dispatcher.showHotNewsPush(noticeAnalyticsId, item)
                    }
                    "7" -> {// 新历史上的今天-history today
                        PushNotifyTask.dispatcher.showHistoryTodayPush(noticeAnalyticsId, item)
                    }
                    "25" -> {// Google trend
                        PushNotifyTask.dispatcher.showGoogleTrendPush(noticeAnalyticsId, item)
                    }
                    "26" -> {
                        PushNotifyTask.dispatcher.showWeatherPush(noticeAnalyticsId, item)
                    }
                    "27" -> {
                        PushNotifyTask.dispatcher.showPushDailyLimit(noticeAnalyticsId, item)
                    }
                    "28" -> {
                        PushNotifyTask.dispatcher.showPushBasic(noticeAnalyticsId, item)
                    }
                    "29" -> {
                        PushNotifyTask.dispatcher.showPushWithConfig(noticeAnalyticsId, item)
                    }
                    "36" -> {
                        // Event start receives the raw message map; end and result receive a copy
                        // of it as a HashMap, not the parsed item.
                        PushNotifyTask.dispatcher.showStartEvent(noticeAnalyticsId, data)
                    }
                    "37" -> {
                        PushNotifyTask.dispatcher.showEventPushEnd(noticeAnalyticsId, HashMap<String, Any?>(data))
                    }
                    "38" -> {
                        PushNotifyTask.dispatcher.showEventPushResult(noticeAnalyticsId, HashMap<String, Any?>(data))
                    }
                    "39" -> {// Post
                        PushNotifyTask.dispatcher.showPushBasic(noticeAnalyticsId, item)
                    }
                    "22" -> {// crime map
                        PushNotifyTask.dispatcher.showPushWithNoticeCheck(noticeAnalyticsId, item)
                    }
                    "31" -> {// 明日天气
                        WeatherPushSender.sendFutureWeatherPush(noticeAnalyticsId, item)
                    }
                    "30" -> {// 今日天气
                        WeatherPushSender.sendTodayWeatherPush(noticeAnalyticsId, item)
                    }
                }
                // Leaves here so non-news pushes never reach showPush below.
                return@synchronized
            }

            // Without push_group the channel name is looked up for group "0".
            val pushGroup = data["push_group"] ?: "0"
            val noticeAnalyticsId: String =
                PushNotifyTask.dispatcher.getChannelName(pushGroup, noticeType)
            // Stays true unless a settings check below turns it off. A null current user passes
            // every check, so the push is shown.
            var shouldNotify = true

            // Each news type is checked first against its own category switch: 3 and 41 against
            // program news, 9 against editor news and 15 against country media.
            if (noticeType == "3" || noticeType == "41") {
                val user = UserManager.getCurrentUser()
                if (user != null && user.programNewsNotice == 0) {
                    AnalyticsReporter.reportEvent(
                        "Sum_FcmPush_ShowFail",
                        "Type", "news",
                        "PushID", item.pushId,
                        "Code", PushFailCode.currentCode().toString()
                    )
                    shouldNotify = false
                }
            }

            if (noticeType == "9") {
                val user = UserManager.getCurrentUser()
                if (user != null && user.editNewsNotice == 0) {
                    AnalyticsReporter.reportEvent(
                        "Sum_FcmPush_ShowFail",
                        "Type", "New_News_EditNews",
                        "PushID", item.pushId,
                        "Code", PushFailCode.currentCode().toString()
                    )
                    shouldNotify = false
                }
            }

            if (noticeType == "15") {
                val user = UserManager.getCurrentUser()
                if (user != null && user.countryNewsNotice == 0) {
                    AnalyticsReporter.reportEvent(
                        "Sum_FcmPush_ShowFail",
                        "Type", "New_News_CountryMedia",
                        "PushID", item.pushId,
                        "Code", PushFailCode.currentCode().toString()
                    )
                    shouldNotify = false
                }
            }

            // Runs only while the push is still allowed, so the hot-news switch applies to every
            // news type but at most one failure event is reported per push. Types 10, 12, 16 and
            // 17 are filtered by this switch alone.
            if (shouldNotify) {
                val user = UserManager.getCurrentUser()
                if (user != null && user.hotNewsNotice == 0) {
                    AnalyticsReporter.reportEvent(
                        "Sum_FcmPush_ShowFail",
                        "Type", "news",
                        "PushID", item.pushId,
                        "Code", PushFailCode.currentCode().toString()
                    )
                    shouldNotify = false
                }
            }

            // Exactly one of showPush or drainPending runs for each news push that got this far.
            if (shouldNotify) {
                PushNotifyTask.dispatcher.showPush(noticeAnalyticsId, item)
            } else {
                PushNotifyTask.dispatcher.drainPending()
            }
        }

        return Result.success()
    }

    /**
     * Maps a push's notice type to the label passed to the type-specific show methods on the
     * non-news path.
     */
    object NoticeLabels {
        /**
         * Unknown types get an empty label. Type 33 has a label, but doWork returns early for 33
         * and never asks for it here.
         */
        fun getNoticeLabel(fcmPush: FcmPush): String {
            return when (fcmPush.noticeType) {
                "5" -> {
                    "New_MorningPaper" // 新早报

                }
                "6" -> {
                    "New_Topnews"

                }
                "7" -> {
                    "New_HistoryToday"

                }
                "22" -> {
                    "New_CrimeMap"

                }
                "25" -> {
                    "Google_Trends" // Google trend

                }
                "26" -> {
                    "New_BadWeather_Local"

                }
                "27" -> {
                    // Safety warnings (type 27) are labelled by their parsed message subtype.
                    // Subtypes 1 to 3 get their own names, and any other subtype, or a missing
                    // message, falls back to SafetyWarning.
                    when (fcmPush.safetyWarningMsgFromJson?.type) {
                        1 -> "SeekingInfo"
                        2 -> "Wanted"
                        3 -> "MissingChildren"
                        else -> "SafetyWarning"
                    }
                }
                "28" -> {
                    "Earthquake"

                }
                "29" -> {
                    "Lottery"

                }
                "36", "37", "38" -> {
                    "Event"

                }
                "39" -> {
                    "Post"

                }
                "30" -> {//今日天气
                    "Weather_Today"
                }
                "31" -> {//明日天气
                    "New_Weather_Future"
                }
                "33" -> {//用户屏蔽
                    "New_UserBlocked"
                }
                else -> ""
            }
        }
    }
}
