/*
 * Turns FCM data messages, deep links and local triggers into Android notifications, and lets only
 * one show pass run at a time through a single shared object. parseFcmPush turns raw payloads into
 * FcmPush objects. The show* entry methods then accept or refuse a push by permission, config,
 * user switch, daily date, time window, show interval, foreground and orientation; an accepted
 * push is stored through FcmNotifyManager.saveFcmPushNews and passed to requestShow. requestShow
 * keeps one in-flight flag, earthquakeEnabled, which is also reachable as busy. When the flag is
 * clear, requestShow sets it and launches doFcmPushWork on the IO scope; when it is set,
 * requestShow only adds a marker to the bounded pendingIds queue. The senders that dispatchPushes
 * picks by notice type post under a fixed id per kind, record the show, and on many exits call
 * drainPending, which clears the flag and restarts one queued request; an exit that leaves the
 * flag set makes later pushes wait in the queue.
 */
package com.telrenia.android.localnews.core.push.task

import ads3.AdManager
import app.api.UserManager as UserStore
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import androidx.core.content.LocusIdCompat
import androidx.core.graphics.drawable.IconCompat
import app.api.UserManager
import app.bridge.BridgeAdapter
import coroutine.CoroutineLauncher
import app.event.ColorRes
import app.fcm.FcmNotifyManager
import app.lang.ListUtils
import app.locale.LanguageManager
import app.location.CityLocator
import app.mmkv.NewsCategoryRepository
import app.news.listener.NewsAdCallback
import app.popup.MenuItem
import app.push.NotificationHelper
import app.push.PushIntentFactory
import app.push.weather.WeatherPushSender
import app.push2.PushDataManager
import app.push3.DeepLinkCrimeMapCoroutine
import app.push3.PushBitmapCallback2
import app.push3.PushTaskCallback
import app.push3.ShortcutRemoveCoroutine
import app.push3.MissingPersonCoroutine
import app.push3.PushNewsFromFcmTask
import app.push3.ShortcutRemoverAfterWeatherWarning
import app.push3.ShortcutRemoverAfterSafetyWarning
import app.resource.DrawableIds
import app.resource.StringRes
import app.store.ForceUpdateHelper
import app.util2.Analytics
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.DateUtils
import app.util2.ImageUtils
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import app.util2.NotificationChannelHelper
import app.util2.dpToPx
import app.util2.ImageProcessor.loadBitmap as loadPushBitmap
import app.util3.HashUtil
import app.zalvevan.CrimeMapLabels
import app.share.ClickHandler
import app.share.MixedActionLambda
import app.push3.PushBitmapCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.internal.ViewFinder
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.LotteryItemMessage
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.PushEarthquakeMessage
import com.telrenia.android.localnews.model.PushNews
import com.telrenia.android.localnews.model.PushResult
import com.telrenia.android.localnews.model.SafetyWarningMessage
import app.push3.EarthquakeInfoFetcher
import app.push3.MissingChildDataFetcher
import app.push3.removeEarthquakeShortcut
import app.push3.CrimeMapShortcutCleanupCoroutine
import app.push3.LotteryPushShortcutCleanup
import com.telrenia.android.localnews.network.event.CoreBusinessEvent
import com.telrenia.android.localnews.network.rsp.QueryCityReportResp
import com.telrenia.android.localnews.network.rsp.TaskSignInConfigResp
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV
import h0.BigTextStyleSource
import h0.MessagingStyleSource
import h0.NotificationBuilder
import h0.PersonSource
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import json.JsonHelper
import app.json.JsonUtils
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import localpush.LocalPushTask
import logging.NewsLogger
import news.repository.DbNewsRepository
import app.fcm.FcmNotifyManager as NoticeNotify
import app.fcm.FcmNotifyManager as PushNewsManager
import com.telrenia.android.localnews.R as ThemeR
import app.api.UserManager as UserUtil
import app.util2.CommentValidator
import app.util2.NewsCoroutines as NewsCoroutineScopes
import app.util2.makeBoldSpans

/**
 * The push notifier: one shared task (the object itself; instance, getInstance and
 * PushDispatcherHolder.getInstance hand it out) whose busy flags, pending-id queue and counter
 * serialise the pushes it builds and posts for every notice type.
 */
object PushNotifyTask {

    /**
     * Java sees this getter as instanceValue(). Under its default name, getInstance(), it would
     * have the same JVM signature as the getInstance() function below and would not compile.
     * instance, getInstance(), dispatcher and PushDispatcherHolder.getInstance() all return this
     * one object, so every caller shares the flags and queues below.
     */
    @get:JvmName("instanceValue")
    val instance: PushNotifyTask
        get() = this

    fun getInstance(): PushNotifyTask = this

    /** The task as the FCM worker (BackgroundWorker) hands each push type to it. */
    val dispatcher: PushNotifyTask
        get() = this

    object PushDispatcherHolder {
        @JvmStatic
        fun getInstance(): PushNotifyTask = PushNotifyTask
    }


    /** How each news was last shown by a push screen, by news id ("ACTIVITY": as a push screen). */
    val newsPushSource = HashMap<Long, String>()

    var dailyPaperEnabled: Boolean = false
    /**
     * Despite its name, this is the in-flight flag of the show pipeline. requestShow sets it under
     * the object's monitor before launching doFcmPushWork, drainPending clears it, and the
     * foreground and orientation refusals clear it directly. The busy property delegates to it, so
     * writing busy writes this field. While it is true, requestShow only queues a marker in
     * pendingIds.
     */
    var earthquakeEnabled: Boolean = false

    /**
     * Guards sendSafetyWarningType2. The first call sets it before any work, and nothing in this
     * object clears it, so later calls return at once without posting or draining.
     */
    var dailyPaperBusy: Boolean = false
    /**
     * Holds deferred show requests, one entry for each requestShow that arrived while a show was
     * in flight. The stored Int is only a marker; the push passed to requestShow is not kept. The
     * capacity of 100 bounds the backlog: when 100 markers already wait, offer returns false and
     * the request is dropped. drainPending takes out one marker per call.
     */
    val pendingIds = LinkedBlockingQueue<Int>(100)
    /**
     * Holds the last notification id handed out by showPushNotification. Its compare-and-set loop
     * reads this value so that two event pushes created in the same millisecond still get
     * different ids.
     */
    val counter = AtomicInteger(0)

    /**
     * One-shot guard for handleEarthquake. It is set before the first deep-link earthquake push is
     * sent; while it is set, later calls only drain the queue.
     */
    var cancelled: Boolean = false

    /**
     * One-shot guard for handleChildInfo. It is set on the first call, after which calls return
     * before fetching anything.
     */
    var cancelled2: Boolean = false

    /**
     * One-shot guard for sendSafetyWarningType1. It is set before the first fetch, and later calls
     * return at once.
     */
    var failed: Boolean = false

    /**
     * Repository used by the history-today path of showPush(pushData, pushConfig) when the push
     * lacks its own news id, title or content.
     */
    val pushStore = NewsCategoryRepository()

    /**
     * Database repository behind the three loadPushConfig* lookups and the push news record
     * written by loadNewsForPush.
     */
    val pushSettings = DbNewsRepository.INSTANCE

    /**
     * One-shot guard for sendDeepLinkWeatherPush. Once it is set, further calls only drain the
     * queue.
     */
    var deepLinkPushSent = false

    /**
     * dispatchPush(noticeType) asks this source for push data, handing it a NewsAdCallback built
     * from the accepted config.
     */
    val channel = PushDataManager

    /**
     * Receives afterPushToDo after each posted notification. The call passes the notice type, the
     * config, the MMKV time key for that kind, the event name, the notification id and the
     * notification itself.
     */
    val pushHelper = LocalPushTask()

    /**
     * The in-flight flag under the name the other show paths use: the same flag that requestShow
     * sets and drainPending clears (earthquakeEnabled).
     */
    var busy: Boolean by this::earthquakeEnabled
    var pushShowing = false
    var pushChecking = false
    var localPushBusy = false
    /**
     * Guards sendNewsPush. It is set on the first call and not reset in this object.
     */
    private var pushSending = false
    private var deepLinkHandled = false

    var started = false
    var finished = false
    var locked = false
    var shown = false

    /**
     * A Kotlin property named isStarted gets the Java setter setStarted(); the JvmName gives it
     * setIsStarted() instead. isLoading and isShowing below get the same treatment.
     */
    @set:JvmName("setIsStarted")
    var isStarted = false
    var isChecking = false
    @set:JvmName("setIsLoading")
    var isLoading = false
    var isPaused = false
    var isPending = false
    var isReady = false
    @set:JvmName("setIsShowing")
    var isShowing = false
    var isSyncing = false
    @JvmField
    var weatherPushSent = false
    @JvmField
    var eventPushSent = false

    @JvmField
    var dailyNewsEnabled = false
    var queued = false
    var stopped = false

    /**
     * Equals the capacity of pendingIds, but pendingIds is built with the literal 100, so changing
     * this constant alone does not resize the queue.
     */
    private const val MAX_PENDING_TASK_COUNT = 100
    var loading: Boolean = false
    var showing: Boolean = false



    /**
     * Expands the push's news_list JSON into News rows, one per entry. Each row carries the
     * push-level pushId, noticeType, jumpPape, dataId and dayTime next to its own id, title and
     * images. The method also writes the raw JSON, the id list and a from-FCM flag to the
     * morning_night_news MMKV keys. dispatchPushes calls it for notice types 5 and 6 and hands the
     * list to showDailyPaperPush. When the JSON yields null the list is empty, but the MMKV writes
     * still run with an empty id list.
     */
    fun buildNewsFromPush(push: FcmPush): ArrayList<News> {
        val newsList = ArrayList<News>()
        val newsIds = ArrayList<Long>()
        push.getNewsListFromJson()?.let {
            it.forEach { pushNews ->
                newsList += News().apply {
                    // toLong throws NumberFormatException for an empty or non-numeric news id.
                    // Nothing here catches it, so the whole expansion fails.
                    newsId = pushNews.newsId.toLong()
                    pushNewsType = pushNews.newsType
                    pushId = push.pushId
                    noticeType = push.noticeType
                    pushGroup = pushNews.group
                    resId = pushNews.resId
                    title = pushNews.title
                    orgImgUrl = pushNews.orgImgUrl
                    imgUrl = pushNews.imgUrl
                    // The thumbnail takes the same imgUrl; orgImgUrl keeps the original image.
                    thumbnailUrl = pushNews.imgUrl
                    jumpPape = push.jumpPape
                    dataId = push.dataId
                    dayTime = push.dayTime
                    mediaIconUrl = pushNews.mediaIcon
                }
                newsIds.add(pushNews.newsId.toLong())
            }
        }
        // Written after the loop, even when the list is empty, so the stored morning/night news
        // reflect the last push expanded here.
        MmkvHelper.putString("morning_night_news_json", push.newsList)
        MmkvHelper.putArray("morning_night_news", newsIds)
        MmkvHelper.putBoolean("morning_night_news_from_fcm", true)
        return newsList
    }


    /**
     * Maps the FCM data payload onto an FcmPush. Missing string fields become "" or a default such
     * as "0", and missing numeric fields become 0. Numeric fields behave in three ways: comment_id
     * and reply_id convert with no emptiness check, the takeIf fields treat "" as missing, and the
     * try/catch fields fall back to 0 on any bad value. A non-numeric value in a field of the
     * first two kinds throws out of this method.
     */
    fun parseFcmPush(data: MutableMap<String, String>): FcmPush {
        val type = data["type"] ?: ""
        // Unlike the takeIf fields below, an empty comment_id or reply_id reaches toLong and
        // throws NumberFormatException. Only a missing key yields 0.
        val commentId = data["comment_id"]?.toLong() ?: 0L
        val replyId = data["reply_id"]?.toLong() ?: 0L
        var noticeType = data["notice_type"] ?: ""
        var imgUrl = data["imgUrl"] ?: ""
        var title = data["title"] ?: ""
        var content = data["content"] ?: ""

        var objType = data["obj_type"] ?: ""
        var pushGroup = data["push_group"] ?: "0"
        // takeIf turns "" into null, so the field falls back to 0. "12" gives 12, while "abc"
        // still throws.
        var commentaryCount = data["comment_count"]?.takeIf { it.isNotEmpty() }?.toInt()
            ?: 0
        var commentatorList = data["commentator_list"] ?: ""
        var hotComment = data["hot_comment"] ?: ""
        var newsType = data["news_type"]?.takeIf { it.isNotEmpty() }?.toInt()
            ?: 0
        var pushConfigJson = data["push_conf"] ?: ""
        // A push without push_id gets its receive time in milliseconds as its id, so later
        // delete-by-push-id calls still have a key.
        var pushId = data["push_id"] ?: System.currentTimeMillis().toString()
        // An empty or missing res_id becomes "0". Any other value passes through unchanged, since
        // toString on a String returns the same text.
        var resId = data["res_id"]?.takeIf { it.isNotEmpty() }?.toString() ?: "0"

        // fall back to news_id when jump_param1 is missing or empty
        var jumpParam = data["jump_param1"] ?: ""
        if (jumpParam.isEmpty()) {
            jumpParam = data["news_id"] ?: ""
        }
        var jumpPage = data["jump_page"] ?: ""
        var serverPushTimestamp = data["server_push_timestamp"]
        var dayTime = data["day_time"]?.takeIf { it.isNotEmpty() }?.toLong()?:0L
        var newsList = data["news_list"] ?: ""
        var isShortVideo = data["is_short_video"] ?: "0"
        var mediaId: Int = data["media_id"]?.takeIf { it.isNotEmpty() }?.toInt()?:0
        var fromUserId: Long = data["from_user_id"]?.takeIf { it.isNotEmpty() }?.toLong()?:0L
        var newsEvent = data["news_event"] ?: ""//事件id
        var recommendType = data["recommend_type"] ?: "0"
        var stateName = data["state_name"] ?: ""
        var cityName = data["city_name"] ?: ""
        var iso = data["iso"] ?: ""
        var mediaName = data["media_name"] ?: ""
        var mediaIcon = data["media_icon"] ?: ""
        var likeCount = data["like_count"] ?: "0"
        var readCount = data["read_count"] ?: "0"
        var userContent = data["user_content"] ?: ""
        var electionContent = data["election_content"] ?: ""
        var crimeMapReport = data["crime_map_report"] ?: ""
        // A missing or empty server_push_timestamp falls back to the receive time; a non-numeric
        // value throws here.
        var serverPushTime = (
            if (serverPushTimestamp.isNullOrEmpty()) System.currentTimeMillis() else serverPushTimestamp.toLong()
            )

        var dataId = data["data_id"] ?: ""
        var approxTraffic = data["approx_traffic"] ?: ""
        var tsfImgUrl = data["tsf_img_url"] ?: ""
        var googleTrendList = data["google_trend_list"] ?: ""
        var commentUserId = 0L
        // A bad comment_user_id, black_type or black_end_time value is printed and leaves its
        // field at 0 instead of failing the parse.
        try {
            commentUserId = (data["comment_user_id"]?:"0").toLong()
        }catch (e: Throwable){
            e.printStackTrace()
        }
        var commentUserName = data["comment_user_name"] ?: ""
        var commentContent = data["comment_content"] ?: ""
        var fromUserName = data["from_user_name"] ?: ""
        var fromUserPhoto = data["from_user_photo"] ?: ""
        var blackType = 0
        try {
            blackType = (data["black_type"]?:"0").toInt()
        }catch (e: Throwable){
            e.printStackTrace()
        }
        var blackEndTime = 0L
        try {
            blackEndTime = (data["black_end_time"]?:"0").toLong()
        }catch (e: Throwable){
            e.printStackTrace()
        }
        var safetyWarningMsg = data["safety_warning_msg"] ?: ""
        var lotteryList = data["lottery_list"] ?: ""
        var earthquakeData = data["earthquake_info"] ?: ""
        var mixNewsId = data["mix_news_list"] ?: ""
        // The arguments are positional and must follow FcmPush's constructor order exactly. Most
        // of them are Strings, so two swapped neighbours still compile and silently store each
        // other's values.
        return FcmPush(
            noticeType,
            jumpPage,
            jumpParam,
            title,
            content,
            imgUrl,
            commentaryCount,
            newsType,
            objType,
            pushGroup,
            pushId,
            pushConfigJson,
            commentatorList,
            hotComment,
            resId,
            serverPushTime,
            dayTime,
            newsList,
            isShortVideo,
            mediaId,
            fromUserId,
            newsEvent,
            recommendType,
            stateName,
            cityName,
            iso,
            mediaName,
            likeCount,
            readCount,
            userContent,
            electionContent,
            crimeMapReport,
            dataId,
            approxTraffic,
            tsfImgUrl,
            googleTrendList,
            safetyWarningMsg,
            lotteryList,
            earthquakeData,
            commentUserId,
            commentUserName,
            commentContent,
            type,
            commentId,
            replyId,
            fromUserName,
            fromUserPhoto,
            blackType,
            blackEndTime,
            mediaIcon,
            mixNewsId
        )
    }



    /**
     * Tells whether the push comes too soon after the last shown push for the same screen state;
     * dispatchPush drops such a push. The screen state comes from the push's config, 0 when the
     * config is missing, and picks one of four MMKV last-show keys. Any other state leaves the
     * last time at 0, so the difference is the full current time. The window is
     * pushNews.showExpire minutes, the value the show* entry methods copy from the config.
     * Example: showExpire 30 gives 1,800,000 ms, and a show 10 minutes ago gives 600,000, so the
     * push is inside the interval.
     */
    fun isWithinShowInterval(pushNews: FcmPush): Boolean {
        val screenStatus: Int = pushNews.pushConfigFromJson?.screenStatus ?: 0
        var lastDisplayTime: Long = 0
        when (screenStatus) {
            0 -> {
                // A missing key reads as 0, so with no earlier show of this state the push falls
                // outside any realistic interval.
                try {
                    lastDisplayTime =
                        MMKV.defaultMMKV()
                            .decodeLong("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_ANY_STATUS") ?: 0
                } catch (e: Exception) {
                    e.toString()
                }
            }

            1 -> {
                try {
                    lastDisplayTime =
                        MMKV.defaultMMKV()
                            .decodeLong("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_LOCK_STATUS") ?: 0
                } catch (e: Exception) {
                    e.toString()
                }
            }

            2 -> {
                try {
                    lastDisplayTime =
                        MMKV.defaultMMKV()
                            .decodeLong("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_UNLOCK_STATUS") ?: 0
                } catch (e: Exception) {
                    e.toString()
                }
            }

            6 -> {
                try {
                    lastDisplayTime =
                        MMKV.defaultMMKV()
                            .decodeLong("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_ACTION_STATUS") ?: 0
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }
        val showExpire = pushNews.showExpire * 60 * 1000
        val currentDisplayTime = System.currentTimeMillis()
        val pushType = pushNews.noticeType
        var isWithinInterval = false

        DateUtils.formatDateTime(lastDisplayTime)
        DateUtils.formatDateTime(currentDisplayTime)

        // The comparison is strictly less than, so a push arriving exactly showExpire after the
        // last show counts as outside the interval. showExpire 0 blocks nothing unless the stored
        // time lies in the future.
        val diff = currentDisplayTime - lastDisplayTime
        if (diff < showExpire) {
            isWithinInterval = true
        }

        return isWithinInterval
    }


    /**
     * Runs the same interval test as isWithinShowInterval, but takes both the screen state and
     * showExpire from the given config. Every state other than 1, 2 and 6, including 0, uses the
     * any-status key. The show* entry methods call it after saving the push and before
     * requestShow; a true result drains the queue without reporting a failure event. Example:
     * screenStatus 2, showExpire 5 and an unlock-state show 4 minutes ago give 240,000 < 300,000,
     * so the result is true.
     */
    fun isConfigWithinInterval(config : PushConfig):Boolean{
        val screenStatus: Int = config.screenStatus
        var lastDisplayTime: Long = 0
        when (screenStatus) {
            1 -> {
                try {
                    lastDisplayTime =
                        MMKV.defaultMMKV()
                            .decodeLong("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_LOCK_STATUS") ?: 0
                } catch (e: Exception) {
                    e.toString()
                }
            }

            2 -> {
                try {
                    lastDisplayTime =
                        MMKV.defaultMMKV()
                            .decodeLong("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_UNLOCK_STATUS") ?: 0
                } catch (e: Exception) {
                    e.toString()
                }
            }

            6 -> {
                try {
                    lastDisplayTime =
                        MMKV.defaultMMKV()
                            .decodeLong("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_ACTION_STATUS") ?: 0
                } catch (e: Exception) {
                    e.toString()
                }
            }

            else -> {
                try {
                    lastDisplayTime =
                        MMKV.defaultMMKV()
                            .decodeLong("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_ANY_STATUS") ?: 0
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }
        val showExpire = config.showExpire * 60 * 1000
        val currentDisplayTime = System.currentTimeMillis()
        val pushType = config.pushType
        val screenStatus1 = config.screenStatus
        var isWithinInterval = false

        DateUtils.formatDateTime(lastDisplayTime)
        DateUtils.formatDateTime(currentDisplayTime)

        val diff = currentDisplayTime - lastDisplayTime
        if (diff < showExpire) {
            isWithinInterval = true
        }

        return isWithinInterval
    }


    fun showPush2(fcmPush: FcmPush) {

    }


    /**
     * Posts the notice about a post review result on the notice_notification channel under the
     * fixed id 10003, so a newer review result replaces the one still shown. Nothing is posted
     * unless system notifications are enabled and the MMKV lookup of KEY_HAS_ACCEPT_PERMISSION
     * also passes; an exception from MMKV counts as refusal. Any failure while building leaves
     * notification null and ends the method without posting. This method does not touch the show
     * queue.
     */
    fun postReviewResultPush(fcmPush: FcmPush) {
        val ctx = NewsApplication.getBaseContext()
        val nm = ctx.getSystemService("notification") as NotificationManager
        var hasPermission = nm.areNotificationsEnabled()
        if (hasPermission) {
            hasPermission = try {
                MMKV.defaultMMKV()
                    .b("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
        }

        if (!hasPermission) return

        val pushConfig = fcmPush.pushConfigFromJson

        var notification: Notification? = null
        try {
            val title = fcmPush.title
            val content = fcmPush.content
            val user = UserUtil.getUser()

            val isSilenceModel = user?.isMute ?: false
            val mNotificationManager =
                ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is created on first use with high importance; a user who is muted at
            // that moment gets it without vibration or sound. Android keeps a channel's sound and
            // vibration once created, so a later mute change does not reach an existing channel.
            var mChannel: NotificationChannel? =
                mNotificationManager.getNotificationChannel("notice_notification")
            if (mChannel != null) {
                mChannel.setShowBadge(true)
            } else {
                mChannel = NotificationChannel(
                    "notice_notification",
                    "NOTICE Notification",
                    NotificationManager.IMPORTANCE_HIGH
                )
                mChannel.setShowBadge(true)
                if (isSilenceModel) {
                    mChannel.enableVibration(false)
                    mChannel.setSound(null, null)
                }
                mNotificationManager.createNotificationChannel(mChannel)
            }

            // A random request code gives each review notice its own PendingIntent. With a fixed
            // code, FLAG_UPDATE_CURRENT would rewrite the extras of the notice already shown.
            val reqCode = Random.nextInt()
            var jumpPendingIntent: PendingIntent?
            try {
                // If building the intent or the PendingIntent throws, the notice is still posted,
                // but with no tap target.
                val intent =
                    MainActivity.IntentFactory.createFcmPushIntent(0x25, "Post", fcmPush)
                // From Android 12 (S), every PendingIntent must declare its mutability, so
                // FLAG_IMMUTABLE is added there; older versions get 0.
                val flags =
                    PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
                jumpPendingIntent =
                    PendingIntent.getActivity(ctx, reqCode, intent, flags)
            } catch (e: Throwable) {
                e.printStackTrace()
                jumpPendingIntent = null
            }
            // A missing config means message style, matching the check made after posting.
            val isMessageStyle = pushConfig?.isMessageStyle ?: true

            val builder = NotificationCompat.Builder(ctx, "notice_notification")


            builder.setSmallIcon(DrawableIds.ic_notice)
            builder.setColor(NotificationHelper.getNoticeColor(ctx))
            builder.setAutoCancel(true)
            builder.setDefaults(NotificationCompat.DEFAULT_ALL)
            // The group key includes the current millisecond, so separate pushes are not bundled
            // together.
            builder.setGroup("push_${System.currentTimeMillis()}")
            val user1 = UserUtil.getUser()
            // Silence rule shared by the senders in this object. For a user in do-not-disturb
            // mode, the push is silent when getMillisSinceMidnight() falls in [82800, 86400) or
            // [0, 25200), the same bounds other senders write as 23 * 3600 and 7 * 3600. Outside
            // those bounds, and for other users, only the config's isSilentPush makes it silent.
            // Example: a DND user at the value 30000 with isSilentPush false gets sound.
            if (user1 != null && user1.isDNDMode) {
                var now = DateUtils.getMillisSinceMidnight()
                if (now in 82800L until 86400L || now in 0L until 25200L) {
                    builder.setSilent(true)
                } else {
                    if (pushConfig?.isSilentPush == true) {
                        builder.setSilent(true)
                    }
                }
            } else {
                if (pushConfig?.isSilentPush == true) {
                    builder.setSilent(true)
                }
            }
            builder.setTicker(title)
            // Message style shows the result as a one-message conversation from the app logo. The
            // person key, the shortcut id and the locus id all use post_review_<pushId>, which
            // ties the notice to one conversation.
            if (isMessageStyle) {
                val sender = IconCompat.createWithResource(ctx, DrawableIds.ic_logo)
                val shortcutId = "post_review_${fcmPush.pushId}"
                val person = Person.Builder()
                    .setName(title)
                    .setIcon(sender)
                    .setUri(null)
                    .setKey(shortcutId)
                    .setBot(false)
                    .setImportant(true)
                    .build()
                builder.addPerson(person)
                builder.setShortcutId(shortcutId)
                val style = NotificationCompat.MessagingStyle(person).setGroupConversation(false).run {
                    addMessage(
                        NotificationCompat.MessagingStyle.Message(
                            content,
                            System.currentTimeMillis(),
                            person
                        )
                    )
                }
                builder.setStyle(style)
                builder.setLocusId(LocusIdCompat(shortcutId))

                builder.setCategory("msg")
            } else {
                builder.setContentTitle(title)
                builder.setContentText(content)
            }
            builder.setContentIntent(jumpPendingIntent)

            notification = builder.build()
        } catch (e: Throwable) {
            e.toString()
        }

        // Posting happens outside the build try block; an exception from notify is printed and
        // swallowed.
        notification?.let { notify ->
            try {
                val notificationManagerCompat =
                    NotificationManagerCompat.from(NewsApplication.getApplication())
                notificationManagerCompat.notify(10003, notify)
                if (pushConfig?.isMessageStyle ?: true) {
                    // Remove the conversation shortcut once the notification has been posted
                    NewsCoroutines.scope.launch {
                        try {
                            delay(1000)
                            // Reads back the post_review id set on the builder and removes that
                            // dynamic shortcut one second after posting. Errors are ignored.
                            val mId = notify.getShortcutId()
                            val sm =
                                NewsApplication.getBaseContext().getSystemService(ShortcutManager::class.java)
                            sm?.removeDynamicShortcuts(listOf(mId))
                        } catch (e3: Throwable) {
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 用户封号推送处理
     */
    fun postUserBlockedPush(fcmPush: FcmPush) {
        // Posts the account-block notice with the same permission gate as postReviewResultPush.
        // The id comes from the current time in seconds, so each block notice gets its own slot;
        // two that arrive in the same second replace each other. The title is the user name or the
        // masked id with an @ prefix, and the body depends on getBannedStatus as traced below.
        val ctx = NewsApplication.getBaseContext()
        val nm = ctx.getSystemService("notification") as NotificationManager
        var hasPermission = nm.areNotificationsEnabled()
        if (hasPermission) {
            hasPermission = try {
                MMKV.defaultMMKV()
                    .b("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
        }

        if (!hasPermission) return

        // Example: at 5,000,123 ms the id is 5,000, which the modulo leaves unchanged because it
        // is below Int.MAX_VALUE.
        val nid = (System.currentTimeMillis() / 1000 % Int.MAX_VALUE).toInt()

        val pushConfig = fcmPush.pushConfigFromJson

        var notification: Notification? = null
        try {
            val user = UserUtil.getUser()
            var userName = user?.name ?: ""
            val userIdText = UserUtil.getUser()?.id?.toString() ?: ""
            // U followed by the masked user id. With no signed-in user the id text is empty and
            // the result is U followed by maskContent(""). The same value keys the shortcut below.
            val censoredId = "U".plus(CommentValidator.maskContent(userIdText))
            // A non-empty user name wins over the masked id, and the result gets an @ prefix.
            // Example: the name Lee gives @Lee; an empty name gives @U followed by the masked id.
            val userId =
                censoredId.let {
                    if (userName.isEmpty()) it else {
                        userName
                    }
                }.let { "@$it" }
            val blackType = fcmPush.blackType
            val blackTime = fcmPush.backEndTime

            val appealMessage = ctx.getString(StringRes.App_UserBlocked_Click)
            val visitText = " $appealMessage"
            val banDay = ViewFinder.getBannedStatus(blackType, blackTime)
            // banDay -1 selects App_UserBlocked_Push2, which has no number; any other value is
            // formatted into App_UserBlocked_Push1. Both texts get the click text appended after a
            // space.
            val text = if (banDay == -1) StringBuilder(ctx.getString(StringRes.App_UserBlocked_Push2)).apply { append(visitText) }
                .toString() else StringBuilder(ctx.getString(
                StringRes.App_UserBlocked_Push1, banDay.toString()
            )).apply { append(visitText) }.toString()
            val ssb = SpannableString(text)
            val startIndex = text.indexOf(visitText)
            val endIndex = startIndex + visitText.length
            ssb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(ctx, ColorRes.c5)),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val title = userId

            val content = text

            val user2 = UserUtil.getUser()
            val isSilenceModel = user2?.isMute ?: false
            val mNotificationManager =
                ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val mChannel: NotificationChannel? =
                mNotificationManager.getNotificationChannel("notice_notification")
            // Same channel setup as postReviewResultPush: created with high importance on first
            // use, and muted when the user is muted at that moment.
            if (mChannel == null) {
                val channel = NotificationChannel(
                    "notice_notification",
                    "NOTICE Notification",
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.setShowBadge(true)

                if (isSilenceModel) {
                    channel.enableVibration(false)
                    channel.setSound(null, null)
                }
                mNotificationManager.createNotificationChannel(channel)
            } else {
                mChannel.setShowBadge(true)
            }

            // A fixed request code with FLAG_UPDATE_CURRENT means each new block notice rewrites
            // the extras of the earlier PendingIntent. An older block notice still on screen
            // therefore opens with the latest push's data.
            val requestCode = 30032
            var jumpPendingIntent: PendingIntent?
            try {
                // Sets jump_page on the caller's FcmPush object before the intent is built, so the
                // caller sees the change too.
                fcmPush.jumpPape = "user_block"
                val flags =
                    PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0

                val intent = MainActivity.IntentFactory.createFcmPushIntent(
                    0x1F,
                    "New_UserBlocked",
                    fcmPush
                )

                jumpPendingIntent =
                    PendingIntent.getActivity(ctx, requestCode, intent, flags)
            } catch (e: Throwable) {
                e.printStackTrace()
                jumpPendingIntent = null
            }

            // Message style is the default when the config is missing.
            val isMessageStyle = pushConfig?.isMessageStyle ?: true
            // Keyed by the masked id, so repeated block notices for the same user share one
            // conversation shortcut and person key.
            val shortcutId = "banned_tip_$censoredId"

            val builder = NotificationCompat.Builder(ctx, "notice_notification")


            builder.setSmallIcon(DrawableIds.ic_notice)
            builder.setColor(NotificationHelper.getNoticeColor(ctx))
            val user1 = UserUtil.getUser()
            if (user1 != null && user1.isDNDMode) {
                var now = DateUtils.getMillisSinceMidnight()
                if (now in 82800L until 86400L || now in 0L until 25200L) {
                    builder.setSilent(true)
                } else if (pushConfig?.isSilentPush == true) {
                    builder.setSilent(true)
                }
            } else if (pushConfig?.isSilentPush == true) {
                builder.setSilent(true)
            }
            builder.setGroup("push_${System.currentTimeMillis()}")
            builder.setAutoCancel(true)

            builder.setTicker(title)
            if (isMessageStyle) {
                val person = Person.Builder()
                    .setName(title)
                    .setIcon(IconCompat.createWithResource(ctx, DrawableIds.ic_logo))
                    .setUri(null)
                    .setKey(shortcutId)
                    .setBot(false)
                    .setImportant(true)
                    .build()
                builder.addPerson(person)
                builder.setShortcutId(shortcutId)
                val style = NotificationCompat.MessagingStyle(person).setGroupConversation(false).run {
                    addMessage(
                        NotificationCompat.MessagingStyle.Message(
                            content,
                            System.currentTimeMillis(),
                            person
                        )
                    )
                }
                builder.setStyle(style)
                builder.setLocusId(LocusIdCompat(shortcutId))

                builder.setCategory("msg")
            } else {
                builder.setContentTitle(title)
                builder.setContentText(content)

                // The standard layout adds a report icon and an expanded text naming the end date
                // or, for banDay -1, the App_UserBlocked_Mention2 text.
                val iconCompat = ImageUtils.toIconCompat(
                    ContextCompat.getDrawable(
                        ctx, DrawableIds.push_icon_report
                    )
                )

                builder.setLargeIcon(iconCompat)

                // banDay -1 shows App_UserBlocked_Mention2. Otherwise App_UserBlocked_Mention1 is
                // filled with the year, month and day of blackTime and the appeal text.
                val detail = if (banDay == -1) {
                    ctx.getString(
                        (StringRes.App_UserBlocked_Mention2)
                    )
                } else {
                    val calendar = Calendar.getInstance()
                    // Calendar months start at 0, hence the +1: a blackTime in March reads MONTH 2
                    // and prints 3.
                    calendar.setTimeInMillis(blackTime)
                    ctx.getString(
                        StringRes.App_UserBlocked_Mention1,
                        calendar.get(Calendar.YEAR).toString(),
                        (calendar.get(Calendar.MONTH) + 1).toString(),
                        calendar.get(Calendar.DAY_OF_MONTH).toString(),
                        ctx.getString(StringRes.App_UserBlocked_Appeal1)
                    )
                }
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(detail))
            }
            builder.setContentIntent(jumpPendingIntent)

            notification = builder.build()
        } catch (e: Throwable) {
            e.toString()
        }

        notification?.let { notify ->
            try {
                val notificationManagerCompat =
                    NotificationManagerCompat.from(NewsApplication.getApplication())
                // Posted under the seconds-based id computed at the start.
                notificationManagerCompat.notify(nid, notify)
                // Removes the banned_tip dynamic shortcut one second after posting, as the review
                // notice does.
                if (pushConfig?.isMessageStyle ?: true) {
                    NewsCoroutines.scope.launch {
                        try {
                            delay(1000)
                            val mId = notify.getShortcutId()
                            val sm =
                                NewsApplication.getBaseContext().getSystemService(ShortcutManager::class.java)
                            sm?.removeDynamicShortcuts(listOf(mId))
                        } catch (e3: Throwable) {
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    // True when the push was sent on another day than today.
    @JvmStatic
    fun isDifferentDay(task: PushNotifyTask, push: FcmPush): Boolean {
        // Compares calendar dates as formatted by DateUtils.formatDate, not a 24-hour gap.
        // Example: a push stamped at 23:59 and a check at 00:01 the next day give two different
        // date strings and true; two times 20 hours apart on the same date give false.
        val now = System.currentTimeMillis()
        val lastTime = push.timestamp

        val nowDate = DateUtils.formatDate(now)
        val lastDate = DateUtils.formatDate(lastTime)
        push.screenStatus
        val isPass = (nowDate != lastDate)
        return isPass
    }


    // Shows the queued pushes one by one, each by the sender for its notice type.
    @JvmStatic
    suspend fun dispatchPushes(task: PushNotifyTask, infos: ArrayList<FcmPush>, isActive: Int) {
        // Walks a batch of stored pushes and hands each one to the sender for its notice type.
        // Without the system switch and the stored permission, the flag is cleared and the batch
        // dropped. A forced update ends the method at once, and an empty batch drains the queue.
        // The first push met while the app is in the foreground ends the whole batch with a
        // NOTICE_TYPE_5 report and a cleared flag.
        val app = NewsApplication.getApplication()
        val mNotificationManagerCompat =
            app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var canSendPush: Boolean
        if (mNotificationManagerCompat.areNotificationsEnabled()) {
            canSendPush = try {
                MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
        } else {
            canSendPush = false
        }
        // Clears the flag directly instead of calling drainPending, so markers already in
        // pendingIds stay queued.
        if (!canSendPush) {
            task.busy = false
            return
        }
        // A pending forced update ends the batch before any push is tried.
        if (ForceUpdateHelper.launchForceUpdate(NewsApplication.getApplication())) {
            return
        }

        // An empty batch still releases the queue so that deferred requests can run.
        if (infos.isEmpty()) {
            drainPending(task)
            return
        }
        for (value in infos) {
            // The channel name is used here only for the analytics report.
            val type = getChannelName(value.group, value.noticeType)
            // Example: with three pushes and the app in the foreground, the first is reported with
            // its type and the other two are not tried.
            if (LocalNewsActivityLifecycle.isForeground) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    type,
                    "PushID",
                    value.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_5.toString()
                )
                task.busy = false
                return
            }

            when (value.noticeType) {
                "33" -> {
                    value.pushId
                    // The account-block notice is posted directly and does not take part in the
                    // queue release.
                    postUserBlockedPush(value)
                }
                "41" -> {
                    // Mixed push (41). The kind was stored in mixNewsArgument when
                    // showPush(eventFun, fcmPush) split the push: 1 is news, 2 a safety warning
                    // sent with its notice label, 3 an earthquake. Any other value is skipped.
                    if (value.mixNewsArgument == "1") {
                        task.dispatchPush(value, isActive, "News")
                    } else if (value.mixNewsArgument == "2") {
                        value.pushId
                        task.sendPushWithType(
                            value, BackgroundWorker.NoticeLabels.getNoticeLabel(value)
                        )
                    } else if (value.mixNewsArgument == "3") {
                        value.pushId
                        task.showEarthquakePush(value)

                    }
                }
                "15",
                "16",
                "17",
                "3",
                "9",
                "10",
                "12" -> {
                    // Plain news types all go through dispatchPush with the source News.
                    task.dispatchPush(value, isActive, "News")

                }

                "4" -> {
                    value.pushId
                    // Interactive comment or like push. showInteractivePush re-checks permissions
                    // and posts from its image callback.
                    task.showInteractivePush(value)
                }
                "39" -> {
                    value.pushId
                    val config = value.pushConfigFromJson
                    if (config != null) {
                        config.pushType = (value.noticeType)
                        // Post-related push (39). The image at imgUrl is loaded first and the
                        // notice is built in the callback, so this call returns before anything is
                        // posted. A push without a config is skipped.
                        NotificationHelper.loadAvatar(
                            value.imgUrl,
                            ClickHandler(
                                3,
                                value,
                                PushBitmapCallback2(task, value, "Post", config)
                            ) as kotlin.jvm.functions.Function1<Bitmap?, Unit>
                        )
                    }


                }
                "5" -> {
                    value.pushId
                    value.noticeType
                    var pushNewsList: ArrayList<News>? = null

                    // Morning/evening paper (5). Only a push with news entries goes on;
                    // buildNewsFromPush also refreshes the morning_night_news MMKV keys.
                    if (!value.getNewsListFromJson().isNullOrEmpty()) {
                        value.newsList
                        pushNewsList = buildNewsFromPush(value)
                    }

                    pushNewsList?.let {
                        if (it.isEmpty()) {
                            return@let
                        }
                        it.size
                        // Type 5 needs a config; without one the list is dropped.
                        val data = value.pushConfigFromJson
                        if (data == null) {
                            return@let
                        }
                        data.pushType = (value.noticeType)
                        // The lock-state gate reads push.screenStatus, which the entry methods set
                        // from the config before saving.
                        val isKeyguardPass = checkKeyguard(value.screenStatus)
                        data.toString()
                        if (isKeyguardPass) {
                            // true selects the morning-paper date and time keys in
                            // showDailyPaperPush.
                            task.showDailyPaperPush(
                                it, data,
                                true, value, "New_MorningPaper"
                            )
                        } else {
                            AnalyticsReporter.reportEventWithVarArgs(
                                "Sum_FcmPush_ShowFail",
                                "Type",
                                "New_MorningPaper",
                                "PushID",
                                value.pushId,
                                "Code",
                                FcmNotifyManager.NOTICE_TYPE_4.toString()
                            )

                            // A failed lock-state check reports NOTICE_TYPE_4 and releases the
                            // queue before the reads that follow.
                            drainPending(task)
                            data.screenStatus.toString()
                            val context = NewsApplication.getApplication()
                            val keyguardManager =
                                context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

                            keyguardManager.isKeyguardSecure.toString()
                            keyguardManager.isKeyguardLocked.toString()
                            keyguardManager.isDeviceLocked.toString()
                            keyguardManager.isDeviceSecure.toString()
                            keyguardManager.isKeyguardLocked.toString()
                            data.useAc.toString()


                        }
                    }


                }
                "6" -> {
                    value.pushId
                    val pushConfig = value.pushConfigFromJson
                    if (pushConfig != null) {
                        // Hot/top news (6). Same flow as type 5 but with dailyPaper false, so the
                        // hot-news date and time keys are written. An empty news list also drains.
                        val newsList = buildNewsFromPush(value)
                        if (!newsList.isEmpty()) {
                            newsList.size
                            val isKeyguardPass = checkKeyguard(value.screenStatus)
                            if (isKeyguardPass) {
                                task.showDailyPaperPush(
                                    newsList, pushConfig,
                                    false, value, "New_Topnews"
                                )
                            } else {
                                AnalyticsReporter.reportEventWithVarArgs(
                                    "Sum_FcmPush_ShowFail",
                                    "Type",
                                    "New_Topnews",
                                    "PushID",
                                    value.pushId,
                                    "Code",
                                    FcmNotifyManager.NOTICE_TYPE_4.toString()
                                )
                                pushConfig.screenStatus.toString()
                                val context = NewsApplication.getApplication()
                                val km =
                                    context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

                                km.isKeyguardSecure.toString()
                                km.isKeyguardLocked.toString()
                                km.isDeviceLocked.toString()
                                km.isDeviceSecure.toString()
                                km.isKeyguardLocked.toString()
                                pushConfig.useAc.toString()

                                drainPending(task)
                            }
                        } else {
                            drainPending(task)
                        }
                    }

                }
                "7" -> {
                    value.pushId
                    val config = value.pushConfigFromJson
                    if (config != null) {
                        // History-today (7). showPush(push, config) loads the news and the image
                        // before posting.
                        task.showPush(value, config)
                    }

                }
                "22" -> {
                    value.pushId
                    // Crime map report (22), sent under the event name New_CrimeMap.
                    task.handleCrimeReport(value, "New_CrimeMap")
                }
                "25" -> {
                    value.pushId
                    // Type 25 uses only the first news entry. Its image is loaded and the notice
                    // is built in PushTaskCallback; an image url of "" is passed when there is no
                    // entry.
                    val jsonNews = value.getNewsListFromJson()
                    var news: PushNews? = null
                    if (jsonNews != null)
                        news = jsonNews.firstOrNull()
                    value.content
                    NewsLogger.logNews(news)

                    // The config is required; its pushType is set to the notice type before the
                    // image load starts.
                    val config = value.pushConfigFromJson
                    if (config != null) {
                        config.pushType = (value.noticeType)
                        val pushBitmapCallback =
                            PushTaskCallback(task, value, news, config)
                        val imgUrl: String = news?.imgUrl ?: ""
                        NotificationHelper.loadAvatar(
                            imgUrl,
                            MixedActionLambda(2, news, pushBitmapCallback) as kotlin.jvm.functions.Function1<Bitmap?, Unit>
                        )
                    }
                }
                "26" -> {
                    value.pushId
                    // Local bad-weather warning (26).
                    task.showFcmPush(value, "New_BadWeather_Local")
                }
                "30" -> {
                    value.pushId
                    // Weather types 30 and 31 go to WeatherPushSender; type 31 fetches the weather
                    // first.
                    WeatherPushSender.handleWeatherPush(value, "Weather_Today")
                }
                "31" -> {
                    value.pushId
                    WeatherPushSender.fetchWeatherAndPush(value)
                }
                "27" -> {
                    value.pushId
                    // Safety warning (27), sent with the label chosen by NoticeLabels.
                    task.sendPushWithType(
                        value, BackgroundWorker.NoticeLabels.getNoticeLabel(value)
                    )

                }
                "28" -> {
                    value.pushId
                    // Earthquake (28).
                    task.showEarthquakePush(value)
                }
                "29" -> {
                    value.pushId
                    value.title
                    value.content
                    val config = value.pushConfigFromJson
                    if (config != null) {
                        config.pushType = (value.noticeType)
                        // Lottery pushes check the lock state before building and drain on
                        // failure, like types 5 and 6.
                        val isKeyguardPass = checkKeyguard(value.screenStatus)
                        if (isKeyguardPass) {
                            // lotteryListFromJson may be null or empty; in that case
                            // sendLotteryPush reports NOTICE_TYPE_1 and drains.
                            task.sendLotteryPush(
                                value.lotteryListFromJson,
                                config, value.pushId, value.noticeType,
                                "Lottery"
                            )
                        } else {
                            AnalyticsReporter.reportEventWithVarArgs(
                                "Sum_FcmPush_ShowFail",
                                "Type",
                                "Lottery",
                                "PushID",
                                value.pushId,
                                "Code",
                                FcmNotifyManager.NOTICE_TYPE_4.toString()
                            )

                            drainPending(task)
                            config.screenStatus.toString()
                            val context = NewsApplication.getApplication()
                            val keyguardManager =
                                context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

                            keyguardManager.isKeyguardSecure.toString()
                            keyguardManager.isKeyguardLocked.toString()
                            keyguardManager.isDeviceLocked.toString()
                            keyguardManager.isDeviceSecure.toString()
                            keyguardManager.isKeyguardLocked.toString()
                            config.useAc.toString()


                        }
                    }
                }
                else -> {
                }

            }
            continue
        }
    }


    /**
     * Posts the history-today notice once its news and image are ready. The fixed id 10008 means a
     * new history-today push replaces the previous one. After posting, it records today's date
     * under key_last_push_history_today_date, which showHistoryTodayPush compares to refuse a
     * second push on the same day. It also stores the config, adds one to the daily count and
     * writes the news record. A null notice or any exception drains the queue; a successful post
     * does not call drainPending here.
     */
    suspend fun showPush(push: FcmPush, news: News, config: PushConfig, projection: Bitmap?) {
        try {
            val context = NewsApplication.getBaseContext()

            // NotificationHelper builds the notice from the news, the config and the projected
            // image; null means it could not be built.
            val notification = NotificationHelper.buildHistoryTodayNotification(context, news, config, projection)
            if (notification == null) {
                drainPending()
                return
            }

            FcmNotifyManager.trimNotifications()
            NotificationHelper.showNotification(10008, notification)
            // The history-today time key goes to afterPushToDo; the empty last argument is the
            // action string that mixed pushes fill.
            pushHelper.afterPushToDo(push.noticeType, config, "key_last_push_history_today_time", "New_HistoryToday", 10008, notification, "")
            MmkvHelper.putString(
                "key_last_push_history_today_date",
                DateUtils.formatDate(System.currentTimeMillis())
            )
            // The config is kept under key_daily_paper_config, a key several senders here write
            // after posting.
            MmkvHelper.putObject(config, "key_daily_paper_config")
            addShowCount(1)
            // loadNewsForPush converts push.newsId with toLong. A non-numeric id throws into the
            // catch below, which drains the queue although the notice is already shown.
            loadNewsForPush(push)

            // For message style, the shortcut is removed on the main scope after posting.
            if (push.isMessageStyle) {
                NewsCoroutines.mainScope.launch {
                    ShortcutRemoveCoroutine(notification).removeShortcut()
                }
            }
        } catch (ex: Throwable) {
            ex.toString()
            drainPending()
        }
    }


    /**
     * The three loaders return the stored PushConfig, or null when none exists;
     * dispatchPush(noticeType) picks one by the local notice type.
     */
    suspend fun loadPushConfigByKey(key: String): PushConfig? {
        val store = pushSettings

        val config = store.loadPushConfig(key)

        return config
    }


    suspend fun loadPushConfig(pushType: String, newsCatId: Int): PushConfig? {
        val store = pushSettings

        val config = store.fetchPushConfig(pushType, newsCatId)

        return config
    }


    suspend fun loadPushConfigWithType(type: String, newsCatId: Int): PushConfig? {
        val store = pushSettings

        val config = store.fetchPushConfigByType(type, newsCatId)

        return config
    }


    /**
     * Maps a push to its analytics type name. Notice types 9, 10, 12, 15, 16 and 17 decide on
     * their own; all others go by the numeric group. Groups 3 and 9 share News_coustom, unknown
     * groups give News_normal, and a non-numeric group also gives News_normal through the catch.
     * Example: group "2" with type "3" gives News_local, group "x" with type "3" gives
     * News_normal, and type "16" gives News_LocalMedia whatever the group.
     */
    fun getChannelName(group: String, noticeType: String): String {
        when (noticeType) {
            "9" -> {
                return "New_News_EditNews"
            }
            "10" -> {
                return "News_Media"
            }
            "15" -> {
                return "New_News_CountryMedia"
            }
            "16", "17" -> {
                return "News_LocalMedia"
            }
            "12" -> {
                return "New_Video"
            }
        }

        val result = try {
            when (group.toInt()) {
                1 -> "New_News_headline"
                2 -> "News_local"
                3 -> "News_coustom"
                4 -> "News_mostdiscussed"
                8 -> "News_Elections"
                9 -> "News_coustom"
                else -> "News_normal"
            }
        } catch (ex: Throwable) {
            "News_normal"
        }

        return result
    }


    /**
     * Colors with #FF6D2F every keyword occurrence that is followed by a space. The trailing space
     * is part of the match, so a keyword at the very end of the text is not colored, and an empty
     * keyword matches every single space. When two keywords start at the same index, only the
     * first one listed is colored. Example: "Win 5 points now" with keywords "5" and "points"
     * colors "5 " at 4..6 and "points " at 6..13. With no keywords the text is returned without
     * spans.
     */
    fun highlightKeywords(content: String, vararg keywords: String): SpannableString {
        val result = SpannableString(content)
        val startedSet = LinkedHashSet<Int>()

        keywords.forEach { keyword ->
            val realKeyword = "$keyword "
            var index = content.indexOf(realKeyword)
            while (index >= 0) {
                if (startedSet.contains(index).not()) {
                    startedSet.add(index)
                    val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FF6D2F"))
                    result.setSpan(foregroundColorSpan, index, index + realKeyword.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Searching again from index + 1 finds overlapping repeats; the set prevents a
                // second span at the same start.
                index = content.indexOf(realKeyword, index + 1)
            }
        }
        return result
    }

    /** The receiver form the event pushes call: the string with its keywords highlighted. */
    @JvmName("highlightKeywordsOf")
    fun String.highlightKeywords(vararg keywords: String): SpannableString = highlightKeywords(this, *keywords)


    // GUESS: no body in the tree; PushWorker calls it once the ad ids are read. Preloads the
    // push launch's full-screen ads, as LocalPushTask does when a push config asks for it.
    fun preLoadAd() {
        AdManager.preloadAppOpenAds("push", false)
    }

    // GUESS: no body in the tree; PushWorker calls it when notifications are allowed and accepted.
    // Asks for the next waiting push to be shown, as drainPending does.
    fun notifyPermissionGranted() {
        // Goes through requestShow with no push and no power flag, so the keyguard mode comes from
        // the lock state. If a show is in flight, it only adds a marker.
        requestShow()
    }

    /** The number of push results last handed to the upload (LocalPushTask); nothing reads it. */
    var uploadedResultCount = 0
        private set

    // GUESS: no body in the tree; kept as the plain count LocalPushTask passes.
    fun setStoredCount(count: Int) {
        uploadedResultCount = count
    }

    // GUESS: no body in the tree (doFcmPushWork marks each stored push that passes its checks,
    // shown or past the cap): it leaves the stored queue, as the pushes that fail a check do.
    fun markShown(push: FcmPush) {
        FcmNotifyManager.deleteNewsByPushId(push.pushId)
    }

    /**
     * Keeps a per-day show count in MMKV. The stored date is compared as text with today's
     * formatted date, and on a new day the count restarts at 0 before adding. Example: with
     * yesterday's date and a count of 4, adding 1 writes today's date and 1; on the same day a
     * count of 4 becomes 5. A count of 0 or less changes nothing.
     */
    fun addShowCount(count: Int) {
        if (count > 0) {
            val todayDate = DateUtils.formatDate(System.currentTimeMillis())
            val showCountDate = MmkvHelper.getString("fcm_push_show_count_date")
            var todayShowCount = MmkvHelper.getInt("fcm_push_show_count")
            if (todayDate != showCountDate) {
                MmkvHelper.putString("fcm_push_show_count_date", todayDate)
                todayShowCount = 0
            }
            // This MmkvHelper call takes the value before the key.
            MmkvHelper.putInt(todayShowCount + count, "fcm_push_show_count")
        }
    }


    /**
     * True when the current DateUtils.getMillisSinceMidnight() value lies in [startTime, endTime);
     * a null config gives false. A window whose start is after its end, which would wrap past
     * midnight, never matches. Example: start 100 and end 200 accept 150 and reject 200.
     */
    fun isInActiveTime(config: PushConfig?): Boolean {
        if (config == null)
            return false
        val now = DateUtils.getMillisSinceMidnight()
        if (now < config.endTime && config.startTime <= now) {
            return true
        } else {
            return false
        }
    }


    /**
     * Refuses a push whose media the user has blocked: it reports the showFailCode event, deletes
     * the stored push by id and returns false. The local shouldShow holds the blocked test, so it
     * is true exactly when the push must not show.
     */
    fun shouldShow(push: FcmPush): Boolean {
        val shouldShow = BlockUserHelper.isMediaBlocked(push.mediaId)
        if (shouldShow) {
            AnalyticsReporter.reportEventWithVarArgs("Sum_FcmPush_ShowFail", "Type", push.noticeType, "PushID", push.pushId, "Code", FcmNotifyManager.showFailCode.toString())
            FcmNotifyManager.deleteNewsByPushId(push.pushId)
        }
        if (shouldShow) {
            return false
        }
        return true
    }


    // Modes 0, 3, 4, 5 and 6 always pass; mode 2 needs an unlocked keyguard, mode 1 a locked one
    fun checkKeyguard(mode: Int): Boolean {
        // Any mode outside 0 to 6, for example -1 or 7, reaches the final false.
        if (mode == 0 ||
            mode == 3 ||
            mode == 4) {
                return true
        }
        if (mode == 2) {
            val keyguardManager = NewsApplication.getApplication().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.isKeyguardSecure
            keyguardManager.isKeyguardLocked
            keyguardManager.isDeviceLocked
            keyguardManager.isDeviceSecure
            if (keyguardManager.isKeyguardLocked.not()) {
                return true
            }
        }
        if (mode == 1) {
            val keyguardManager = NewsApplication.getApplication().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.isKeyguardSecure
            keyguardManager.isKeyguardLocked
            keyguardManager.isDeviceLocked
            keyguardManager.isDeviceSecure
            if (keyguardManager.isKeyguardLocked) {
                return true
            }
        }
        if (mode == 5) {
            return true
        }
        if (mode == 6) {
            return true
        }
        return false
    }


    /**
     * Releases the in-flight flag and, if a request was deferred, starts it. Each call removes at
     * most one marker, and the restarted request sets the flag again, so shows proceed one at a
     * time. With an empty queue only the flag is cleared.
     */
    fun drainPending() {
        earthquakeEnabled = false
        pendingIds.size
        // The marker's value is not used; its presence alone triggers one new requestShow without
        // a push.
        val target = pendingIds.poll()
        if (target != null) {
            requestShow()
        }
        pendingIds.size
    }

    /** The static form the show jobs call with the task: the same release of the busy task. */
    fun drainPending(task: PushNotifyTask) = task.drainPending()


    /**
     * Starts one show pass or defers it. The check and the set of the flag run under the object's
     * monitor, so two threads cannot both see a clear flag and start two passes. When a pass is
     * already running, the request becomes a marker in pendingIds and the push argument is not
     * kept, so the marker later restarts a pass with no push. When 100 markers already wait, offer
     * returns false and the request is lost.
     */
    @JvmOverloads
    fun requestShow(push: FcmPush? = null, powerConnected: Boolean = false) {
        synchronized(this) {
            push?.pushId
            push?.noticeType
            push?.screenStatus

            if (earthquakeEnabled) {
                pendingIds.size
                push?.screenStatus
                pendingIds.offer(1)
            } else {
                // Set before launching, so any call that arrives while the coroutine runs is
                // deferred.
                earthquakeEnabled = true

                // 6 when powerConnected is set, otherwise 1 while the keyguard is locked and 2 when it is not
                val keyguardMode: Int
                // A power-connected request uses mode 6 whatever the lock state.
                if (powerConnected) {
                    keyguardMode = 6
                } else {
                    val keyguardManager = NewsApplication.getApplication().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    keyguardManager.isKeyguardSecure
                    keyguardManager.isKeyguardLocked
                    keyguardManager.isDeviceLocked
                    keyguardManager.isDeviceSecure
                    keyguardMode = if (keyguardManager.isKeyguardLocked) 1 else 2
                }

                // The monitor is re-entrant, so this nested lock on the same object succeeds at
                // once. launch only schedules the work, so the lock is released right after.
                synchronized(this) {
                    NewsCoroutines.ioScope.launch {
                        doFcmPushWork(this@PushNotifyTask, keyguardMode, powerConnected, null)
                    }
                }
            }
        }
    }


    /**
     * The same half-open window as isInActiveTime, but with explicit bounds. The show* entry
     * methods use it and report NOTICE_TYPE_12 when it fails.
     */
    fun isInTimeRange(startTime: Long, endTime: Long): Boolean {
        val now = DateUtils.getMillisSinceMidnight()

        if (startTime <= now && now < endTime) {
            return true
        } else {
            return false
        }
    }


    /**
     * Prepares a history-today push for posting. The news comes from the push itself when it has a
     * news id, title and content; that news is also saved to MMKV as history_today_news_json, with
     * the from-FCM flag set and the local id reset to 0. Otherwise the repository supplies the
     * news. The image is loaded at a size that depends on the config's layout, trying imgUrl and
     * then tsfImgUrl. The push is posted on NewsCoroutines.scope when the lock state passes.
     */
    suspend fun showPush(pushData: FcmPush, pushConfig: PushConfig) {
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

        // Refused here with NOTICE_TYPE_7 and the fixed type New_HistoryToday.
        if (!hasPermission) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail", "Type", "New_HistoryToday",
                "PushID", pushData.pushId, "Code", FcmNotifyManager.NOTICE_TYPE_7.toString()
            )
            drainPending(this@PushNotifyTask)
            return
        }

        val newsData = if (pushData.newsId.isNotEmpty() &&
            pushData.title.isNotEmpty() &&
            pushData.content.isNotEmpty()
        ) {
            val news = News().apply {
                // These conversions throw for non-numeric values. noticeType, group and resId fall
                // back to strings such as "0" in parseFcmPush, but any other non-numeric value
                // throws out of this method.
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
            // A Gson failure stores an empty string instead of stopping the push.
            val jsonString = runCatching { Gson().toJson(news) }.getOrDefault("")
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
            // runBlocking blocks the thread running this suspend function until the IO lookup
            // finishes. A failed lookup becomes null and drains below.
            runBlocking {
                runCatching {
                    withContext(Dispatchers.IO) {
                        pushStore.showHistoryTodayPush(pushData.pushId, pushData.noticeType)
                    }
                }.getOrDefault(null)
            }
        }

        // With no news from either source, the queue is drained.
        if (newsData == null) {
            drainPending(this@PushNotifyTask)
            return
        }

        // Determine image dimensions based on layout style
        val imgWidth = when {
            // Pixel sizes: system style 50 x 50 dp, message style a height of 96 dp with width 0,
            // and any other layout 344 x 180 dp.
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
        // A null from the first load retries with the transformed image url.
        if (pushBitmap == null) {
            pushBitmap = loadPushBitmap(
                imgWidth, imgHeight, 16,
                NewsApplication.getApplication(),
                pushData.tsfImgUrl
            )
        }

        // The lock state is checked after the image loads, so a lock or unlock during the load
        // changes the outcome.
        val isScreenOn = checkKeyguard(pushData.screenStatus)
        if (isScreenOn) {
            // Posting runs in a new coroutine, so this method returns before the notice appears.
            // Failures there drain inside the four-argument showPush.
            NewsCoroutines.scope.launch {
                showPush(pushData, newsData, pushConfig, pushBitmap)
            }
        } else {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail", "Type", "New_HistoryToday",
                "PushID", pushData.pushId, "Code", FcmNotifyManager.NOTICE_TYPE_4.toString()
            )
            drainPending(this@PushNotifyTask)
        }
    }


    /**
     * Checks a locally triggered news push before pulling its data. The config for type "3" is
     * loaded per notice type: 1 and 2 through one lookup, 6 through another, anything else by key.
     * The config must allow the current orientation and foreground state and pass the first-day
     * rule and the time window. Unless useAc is set, it must also pass the show interval for its
     * screen state. A passing config starts the data pull; every refusal except the permission one
     * drains the queue.
     */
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

        // Clears the flag without polling pendingIds, so deferred requests stay queued.
        if (!hasPermission) {
            earthquakeEnabled = false
            return
        }

        val pushConfig = when (noticeType) {
            1, 2 ->
                loadPushConfigWithType("3", noticeType)
            6 ->
                loadPushConfig("3", noticeType)
            else ->
                loadPushConfigByKey("3")
        }

        // When no config is stored for the type, the queue is released.
        if (pushConfig == null) {
            drainPending(this@PushNotifyTask)
            return
        }

        var shouldDispatch = false
        // A do-while(false) block: each break jumps to the refusal below with shouldDispatch still
        // false.
        do {
            // In landscape, the push goes on only when langscapeDisplay is non-zero.
            if (!NewsApplication.isPortrait && pushConfig.langscapeDisplay == 0) break
            // While the app is in the foreground, the push goes on only when receptionDisplay is
            // non-zero.
            if (pushConfig.receptionDisplay == 0 && LocalNewsActivityLifecycle.isForeground) break

            // firstDayShow 0 holds the push until getPermissionGuideDays() reaches 2; any other
            // value lets it through at once.
            val firstDayPassed = pushConfig.firstDayShow != 0 ||
                    DateUtils.getPermissionGuideDays() >= 2
            if (!firstDayPassed) break

            val nowMs = DateUtils.getMillisSinceMidnight()
            val startMs = pushConfig.startTime
            val endMs = pushConfig.endTime
            // Rejects values outside [startTime, endTime). Example: start 100 and end 200 reject
            // 99 and 200 and accept 100.
            if (nowMs >= endMs || startMs > nowMs) break

            // Any non-zero useAc skips the interval test entirely.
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
                        // Passes when at least showExpire minutes have elapsed. Example:
                        // showExpire 60 is 3,600,000 ms, and a last show exactly that long ago
                        // passes. State 0 and any unknown state use the any-status key.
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

        // The callback receives the config, the local notice type and this object; showing
        // continues there once the pull returns.
        val adFetchCallback = NewsAdCallback(pushConfig, noticeType, this@PushNotifyTask)
        channel.pullPushData(adFetchCallback)
    }


    /** The crime-map deep link: the current city's report as a crime-map push (its body stands in DeepLinkCrimeMapCoroutine). */
    suspend fun pushCriminalNews(resp: QueryCityReportResp) = DeepLinkCrimeMapCoroutine(this)(resp)

    //region handle news
    suspend fun handleCrimeReport(
        fcmPush: FcmPush,
        noticeType: String
    ) {
        // Shows the crime map report for a city or area. The raw report JSON is stored first under
        // INTENT_KEY_CRIME_REPORT_JSON, even when it fails to parse. The push also needs a config
        // and a passing lock state. The notice compares two counts as traced below and is posted
        // under the fixed id 10013. It then records today's date under
        // key_last_push_cirme_report_date2 for the one-per-day check in showPushWithNoticeCheck
        // and removes every stored push of this notice type.
        fcmPush.crimeMapReportJson
        val message = fcmPush.crimeMapReportFromJson
        val messageJson = fcmPush.crimeMapReportJson
        try {
            MMKV.defaultMMKV().encode("INTENT_KEY_CRIME_REPORT_JSON", messageJson)
        } catch (e: Exception) {
            e.toString()
        }
        // An unparsable report drains the queue and posts nothing.
        if (message == null) {
            drainPending(this)
            return
        }
        message.toString()
        // A push without a config returns here, before the lock-state check.
        val barItem = fcmPush.pushConfigFromJson ?: return
        barItem.pushType = fcmPush.noticeType

        // A failing lock state reports NOTICE_TYPE_4 under the given notice type and drains.
        if (!checkKeyguard(fcmPush.screenStatus)) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type", noticeType,
                "PushID", fcmPush.pushId,
                "Code", FcmNotifyManager.NOTICE_TYPE_4.toString()
            )
            drainPending(this)
            barItem.screenStatus
            val keyguardManager =
                NewsApplication.application.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.isKeyguardSecure
            keyguardManager.isKeyguardLocked
            keyguardManager.isDeviceLocked
            keyguardManager.isDeviceSecure
            keyguardManager.isKeyguardLocked
            barItem.useAc
            return
        }
        val app = NewsApplication.getAppContext()
        val pushId = fcmPush.pushId
        val newsPush =
            kotlin.runCatching {
                // The icon follows the first item's topCategory; an empty list or an unknown
                // category falls back to ic_incidents.
                val drawableRes =
                    CrimeMapLabels.crimeTypeIcons[message.list.firstOrNull()?.topCategory ?: ""]
                        ?: R.drawable.ic_incidents

                // Gives the change from count2 to count1 as a whole percent of count2, rounded
                // down. Example: count1 15 and count2 10 give a difference of 5 and 50 with the
                // increase text; count1 7 and count2 10 give 30 with the decrease text. With
                // count2 0 the text says increase, with 0 when count1 is also 0 and 100 otherwise.
                val (show, result) =
                    if (message.count2 > 0) {
                        val differ =
                            if (message.count1 >= message.count2) message.count1 - message.count2
                            else message.count2 - message.count1
                        val result = (differ * 100) / message.count2
                        val show =
                            if (message.count1 >= message.count2) app.getString(R.string.App_Map_Report_increase) else app.getString(
                                R.string.App_Map_Report_decrease
                            )
                        show to result
                    } else
                        (app.getString(R.string.App_Map_Report_increase) to if (message.count1 == 0) 0 else 100)
                // Builds the two message lines. The first names the city, or the admin area when
                // the city is empty, with count1. The second gives count2, the direction and the
                // percent. The numbers are padded with spaces so that makeBoldSpans bolds exactly
                // the padded text placed in the strings.
                val (notice1, notice2) =
                    app.getString(
                        R.string.App_Map_Report_Detail3,
                        message.cityName.ifEmpty {
                            message.adminName
                        },
                        " ${message.count1} "
                    ).makeBoldSpans(" ${message.count1} ") to
                            app.getString(
                                R.string.App_Map_Report_Detail4,
                                " ${message.count2} ",
                                show,
                                "$result%"
                            )
                                .makeBoldSpans(" ${message.count2} ", "$result%")

                NotificationHelper.createNotificationChannels(NewsApplication.application)
                // The config decides between the max-importance channel and the normal channel for
                // this push type.
                val channelId = if (
                    NotificationHelper.isMaxFlagEnabled(barItem)
                )
                    NotificationChannelHelper.getMaxChannelId(barItem)
                else
                    NotificationChannelHelper.getChannelId(barItem)
                // The tap opens the report through a PendingIntent built from the push id, the
                // event name and whether the report is for a city.
                val contentIntent: PendingIntent? = PushIntentFactory.getReportPendingIntent(
                    app,
                    pushId,
                    noticeType,
                    message.forCity
                )

                val isMessageStyle = barItem.isMessageStyle

                // For a city report the label is the city, then the state (or the admin area when
                // the state is empty), then the postal code, which is left out for users whose
                // language is jp or kr. Other reports use the admin area. Example: Springfield, IL
                // and 62701 in English give "Springfield, IL 62701". A city with no state or admin
                // area keeps the trailing comma and space.
                val shortcutLabel = if (message.forCity == 1) {
                    var shortcutLabel = ""
                    if (message.cityName.isNotEmpty()) {
                        shortcutLabel += message.cityName + ", "
                    }
                    if (message.state.isNotEmpty()) {
                        shortcutLabel += message.state
                    } else if (message.adminName.isNotEmpty()) {
                        shortcutLabel += message.adminName
                    }
                    if (message.postalCode.isNotEmpty()) {
                        val userLanguage =
                            LanguageManager.getUserLanguage()
                        if (userLanguage != "jp" && userLanguage != "kr") {
                            shortcutLabel += " ${message.postalCode}"
                        }
                    }
                    shortcutLabel
                } else
                    "${message.adminName}"

                // The !! throws when the drawable is missing; runCatching turns that into a null
                // notice, and the queue is drained below.
                val icon =
                    ImageUtils.drawableToBitmap(ContextCompat.getDrawable(app, drawableRes)!!)

                // The builder applies the shared silence rule, auto-cancel, a per-millisecond
                // group and the label as ticker.
                val notificationBuilder = NotificationCompat.Builder(
                    NewsApplication.application,
                    channelId
                ).apply {
                    setSmallIcon(R.drawable.ic_notice)
                    setColor(NotificationHelper.getNoticeColor(app))
                    val user = UserStore.getUser()
                    // Quiet hours in do-not-disturb mode: 23:00 to 07:00
                    if (user != null && user.isDNDMode &&
                        DateUtils.getMillisSinceMidnight().let { it in 82800L until 86400L || it in 0L until 25200L }
                    ) {
                        setSilent(true)
                    } else if (barItem.isSilentPush) {
                        setSilent(true)
                    }
                    setAutoCancel(true)
                    setGroup("push_" + System.currentTimeMillis())
                    setTicker(shortcutLabel)
                }

                if (isMessageStyle) {
                    val user = UserStore.getUser()
                    // Message style creates a conversation shortcut for type 22 and the signed-in
                    // user id (0 when signed out) and shows both lines as messages from it.
                    val shortcutId = NotificationHelper.createShortcut(
                        app,
                        "22",
                        user?.id ?: 0L,
                        shortcutLabel,
                        icon
                    )
                    val shortcutIcon =
                        IconCompat.createWithResource(
                            app,
                            drawableRes
                        )
                    val person = Person.Builder()
                        .setName(shortcutLabel)
                        .setIcon(shortcutIcon)
                        .setKey(shortcutId)
                        .setBot(false)
                        .setImportant(true)
                        .build()

                    val messagingStyle = NotificationCompat.MessagingStyle(person).run {
                        setGroupConversation(false)
                        setConversationTitle(shortcutLabel)

                        addMessage(NotificationCompat.MessagingStyle.Message(notice1, System.currentTimeMillis(), person))
                        addMessage(NotificationCompat.MessagingStyle.Message(notice2, System.currentTimeMillis(), person))
                    }

                    // The delete intent carries the shortcut id with 10013, so dismissing the
                    // notice can remove the shortcut.
                    notificationBuilder
                        .addPerson(person)
                        .setCategory("msg")
                        .setShortcutId(shortcutId)
                        .setStyle(messagingStyle)
                        .setDeleteIntent(
                            PushIntentFactory
                                .getShortcutDeletePendingIntent(
                                    app,
                                    10013,
                                    shortcutId
                                )
                        )
                } else
                    notificationBuilder.setStyle(
                        NotificationCompat.BigTextStyle().bigText(
                            SpannableStringBuilder().apply {
                                append(notice1)
                                append(notice2)
                            }
                        )
                    ).setContentTitle(shortcutLabel)
                        .setLargeIcon(icon)
                        .setContentText("${app.getString(R.string.App_Map_Report_Sum)}: ${message.count1}")

                notificationBuilder
                    .setContentIntent(contentIntent)
                    .build()
                    .apply {
                        // A resident config marks the notice as an ongoing event, where the
                        // earthquake and lottery notices use FLAG_NO_CLEAR instead.
                        if (barItem.isResident)
                            flags = flags or Notification.FLAG_ONGOING_EVENT
                    }
            }.onFailure {
                it.toString()
            }.getOrNull()

        // Any build failure inside runCatching ends here: the queue is drained and nothing is
        // posted.
        newsPush ?: run {
            drainPending(this)
            return
        }

        FcmNotifyManager.trimNotifications()
        // Fixed id 10013: a newer crime report replaces the one on screen.
        NotificationHelper.showNotification(10013, newsPush)

        if (barItem.isMessageStyle)
            NewsCoroutines.mainScope.launch {
                CrimeMapShortcutCleanupCoroutine(newsPush, noticeType)()
            }

        // The config is kept as key_daily_paper_config after each crime report.
        MmkvHelper.putObject(
            barItem,
            "key_daily_paper_config"
        )
        MmkvHelper.putString(
            "key_last_push_cirme_report_date2",
            DateUtils.formatDate(System.currentTimeMillis())
        )

        // The time key key_last_push_cirme_report_time2 goes to afterPushToDo together with the id
        // 10013.
        pushHelper.afterPushToDo(
            fcmPush.noticeType,
            barItem,
            "key_last_push_cirme_report_time2",
            noticeType,
            10013,
            newsPush,
            ""
        )
        // Removes all stored pushes of this notice type, not only this push id.
        FcmNotifyManager.deleteNewsByNoticeType(fcmPush.noticeType)

        addShowCount(1)
    }


    suspend fun handleEarthquake(
        message: String?
    ) {
        // Builds a deep-link earthquake push. A non-empty message is looked up on the IO
        // dispatcher, and the result's info fills the message; its coordinate text is split at the
        // first comma into lat and lon, with lon empty when there is no comma. With a null or
        // empty message, a placeholder holding only the current time in the Asia/Tokyo zone is
        // sent. A non-empty message whose lookup gives no detail posts nothing and drains.
        val detail =
            if (message.isNullOrEmpty())
                null
            else {
                withContext(Dispatchers.IO) {
                    EarthquakeInfoFetcher(message)()
                }.data?.data?.info
            }

        val pushMessage = detail?.let {
            PushEarthquakeMessage(
                id = it.id,
                place = it.placeText,
                magnitude = it.magnitudeText,
                level = it.level,
                depth = it.depthText,
                lat = it.coordinateText.substringBefore(",").trim(),
                lon = it.coordinateText.substringAfter(",", "").trim(),
                time = it.timeText,
            )
        } ?: PushEarthquakeMessage(
            time = DateUtils.formatWeekdayDate(
                NewsApplication.getAppContext(),
                System.currentTimeMillis(),
                TimeZone.getTimeZone("Asia/Tokyo")
            )
        )

        // Deep-link pushes carry a built config: type 28, screen light, sound and vibration on, no
        // show interval, and display allowed in landscape and in the foreground.
        val pushConfig = PushConfig().apply {
            pushType = "28"
            lightScreen = 1
            needSound = 1
            needVibrate = 1
            showExpire = 0
            langscapeDisplay = 1
            receptionDisplay = 1
        }

        // Sends when there was no message or when the lookup found details; a message whose lookup
        // failed drains.
        if (message.isNullOrEmpty() || message.isNotEmpty() && detail != null) {
            // Only the first qualifying call sends; later ones drain.
            if (!cancelled) {
                cancelled = true
                sendEarthquakePush(
                    pushMessage, pushConfig,
                    "",
                    "28",
                    "DeepLink_Local",
                    ""
                )
            } else {
                drainPending(this)
            }
        } else {
            drainPending(this)
        }
    }


    suspend fun handleChildInfo(
        message: String?,
    ) {
        runCatching {
            // The guard is set before the fetch, so a failed first fetch still blocks later calls.
            if (cancelled2) return@runCatching
            cancelled2 = true

            var warningMessage: SafetyWarningMessage? = null
            // An empty message sends the generic type-3 warning built from App_US_Warning16 with
            // the current time.
            if (message.isNullOrEmpty()) {
                warningMessage = SafetyWarningMessage(
                    3,
                    "",
                    message = NewsApplication.application.getString(
                        R.string.App_US_Warning16
                    ),
                    time = System.currentTimeMillis(),
                )
            } else {
                // The lookup runs on the IO dispatcher, and this coroutine waits for it.
                val fetchResult = withContext(Dispatchers.IO) {
                    MissingChildDataFetcher(
                        message
                    )()
                }

                // A fetch error or an empty result ends the method without posting.
                if (fetchResult.error != null || fetchResult.data == null) {
                    fetchResult.error?.message
                    return@runCatching
                }

                // Only the info in the nested response fills the message; if it is absent, the
                // method ends below without posting.
                fetchResult.data?.data?.info?.let {
                    warningMessage = it.toPushMessage()
                }
            }

            val pushMessage = warningMessage ?: return@runCatching

            // The warning travels as JSON in safetyWarningMsg, which sendSafetyWarningPush parses
            // back. With eventFun 27, sendSafetyWarningPush then deletes stored pushes of notice
            // type 27.
            val push = FcmPush().apply {
                safetyWarningMsg = JsonHelper.getGson().toJson(pushMessage)
                noticeType = "27"
                pushId = ""
            }
            sendSafetyWarningPush(
                push,
                PushConfig().apply {
                    pushType = "27"
                    lightScreen = 1
                    needSound = 1
                    needVibrate = 1
                    showExpire = 0
                    langscapeDisplay = 1
                    receptionDisplay = 1
                },
                "",
                "27",
                "DeepLink_Local"
            )

            // The sender drains the queue itself once the warning is handled.
        }.onFailure {
            it.message
        }
    }


    suspend fun sendNewsPush(news: News) {
        // Sends one deep-link news push per process; the guard is set on the first call and is not
        // reset here.
        if (pushSending) return
        pushSending = true

        // The built config for type 3 is stored as JSON in the push's config field, which
        // dispatchPush parses back.
        val pc = PushConfig().apply {
            pushType = "3"
            lightScreen = 1
            needSound = 1
            needVibrate = 1
            langscapeDisplay = 1
            receptionDisplay = 1
            showExpire = 0
        }

        FcmPush().apply {
            noticeType = "3"
            pushId = ""
            jumpPape = "1"
            config = Gson().toJson(pc)
            newsId = news.newsId.toString()
            title = news.title
            imgUrl = news.imgUrl
            tsfImgUrl = news.orgImgUrl
            objType = news.objType.toString()
            resId = news.resId.toString()
            // Inside apply, this is the new FcmPush, passed to the object's dispatchPush. The
            // source DeepLinkNews makes dispatchPush report under DeepLink_Local.
            dispatchPush(this, 0, "DeepLinkNews")
        }
        // The queue is drained after dispatchPush returns, whatever it did.
        drainPending(this)

    }


    suspend fun sendSafetyWarningType1(personId: String?) {
        // runCatching is inline, so the bare returns inside leave sendSafetyWarningType1 itself.
        // The guard is set before the fetch, so only the first call in a process does anything. An
        // empty person id sends a generic type-1 warning; otherwise the missing-person record is
        // fetched on IO and converted with type 1. A failed fetch, a null result or a failed cast
        // ends the method without posting.
        runCatching {
            if (failed) return
            failed = true
            val data: SafetyWarningMessage = when {
                personId.isNullOrEmpty() -> {
                    SafetyWarningMessage(
                        type = 1,
                        personId = "",
                        digest = NewsApplication.context.getString(R.string.App_US_Warning16),
                        updateTime = System.currentTimeMillis()
                    )                }
                else -> {
                    val apiresult = withContext(Dispatchers.IO) { MissingPersonCoroutine(personId).getMissingPersonData() }
                    val err = apiresult.error
                    val res = apiresult.data
                    if (err != null || res == null) {
                        val info = err?.message
                        return
                    }
                    // These casts are unchecked: a response of another shape throws
                    // ClassCastException, which runCatching captures.
                    val body = (res as com.telrenia.android.localnews.network.rsp.BaseResponse<*>).data as com.telrenia.android.localnews.network.rsp.PersonInfo?
                    val found = body?.info?.toPushMessage(1)
                    found ?: return
                }
            }

            // The same built config as the other deep-link warnings: type 27, with light, sound
            // and vibration on and no interval.
            val pc = PushConfig().apply {
                pushType = "27"
                lightScreen = 1
                needSound = 1
                needVibrate = 1
                langscapeDisplay = 1
                receptionDisplay = 1
                showExpire = 0
            }

            // Sent with an empty category id and eventFun 27, so stored pushes of notice type 27
            // are deleted after posting.
            FcmPush().apply {
                safetyWarningMsg = JsonUtils.getGson().toJson(data)
                noticeType = "27"
                pushId = ""
            }.also {
                sendSafetyWarningPush(it, pc, "", "27", "DeepLink_Local")
            }

        }.onFailure { it.message }
    }


    suspend fun sendSafetyWarningType2(personId: String?) {
        runCatching {
            // Same flow as sendSafetyWarningType1, but with warning type 2 and guarded by
            // dailyPaperBusy instead of failed.
            if (dailyPaperBusy) return
            dailyPaperBusy = true
            val data: SafetyWarningMessage = when {
                personId.isNullOrEmpty() -> {
                    SafetyWarningMessage(
                        type = 2,
                        personId = "",
                        digest = NewsApplication.context.getString(R.string.App_US_Warning16),
                        updateTime = System.currentTimeMillis()
                    )                }
                else -> {
                    val apiresult = withContext(Dispatchers.IO) { MissingPersonCoroutine(personId).getMissingPersonData() }
                    val err = apiresult.error
                    val res = apiresult.data
                    if (err != null || res == null) {
                        val info = err?.message
                        return
                    }
                    val body = (res as com.telrenia.android.localnews.network.rsp.BaseResponse<*>).data as com.telrenia.android.localnews.network.rsp.PersonInfo?
                    val found = body?.info?.toPushMessage(2)
                    found ?: return
                }
            }

            val pc = PushConfig().apply {
                pushType = "27"
                lightScreen = 1
                needSound = 1
                needVibrate = 1
                langscapeDisplay = 1
                receptionDisplay = 1
                showExpire = 0
            }

            FcmPush().apply {
                safetyWarningMsg = JsonUtils.getGson().toJson(data)
                noticeType = "27"
                pushId = ""
            }.also {
                sendSafetyWarningPush(it, pc, "", "27", "DeepLink_Local")
            }

        }.onFailure { it.message }
    }


    suspend fun sendDeepLinkWeatherPush() {
        // Sends one deep-link weather push per process; repeated calls only release the queue.
        if (deepLinkPushSent) {
            drainPending(this)
            return
        }
        // The guard is set before sending, so a failed send still blocks later deep-link weather
        // pushes.
        deepLinkPushSent = true
        val pc = PushConfig().apply {
            pushType = "30"
            lightScreen = 1
            needSound = 1
            needVibrate = 1
            langscapeDisplay = 1
            receptionDisplay = 1
            showExpire = 0
        }

        FcmPush().apply {
            noticeType = "30"
            pushId = ""
            config = Gson().toJson(pc)
        }.also {
            // The built push carries only a notice type and a config. WeatherPushSender receives
            // it with the event name DeepLink_Local.
            WeatherPushSender.handleWeatherPush(it, "DeepLink_Local")
        }
        // Drained after the handoff returns.
        drainPending(this)

    }


    suspend fun showEarthquakePush(push: FcmPush) {
        // Returns when the push carries no config.
        val config = push.pushConfigFromJson ?: return
        config.pushType = push.noticeType
        // The lock-state check reads push.screenStatus; a failure reports NOTICE_TYPE_4 under
        // Earthquake and drains.
        if (checkKeyguard(push.screenStatus)) {
            // The push id is passed as the category id and mixNewsArgument as the action, which
            // sendEarthquakePush hands to afterPushToDo. For a type-41 push, sendEarthquakePush
            // deletes the stored push by this id.
            sendEarthquakePush(
                earthquake = push.earthquakeMsgFromJson,
                pushConfig = config,
                categoryId = push.pushId,
                noticeType = push.noticeType,
                eventFun = "Earthquake",
                action = push.mixNewsArgument
            )
        } else {
            AnalyticsReporter.reportEventWithVarArgs("Sum_FcmPush_ShowFail", "Type", "Earthquake", "PushID", push.pushId, "Code", FcmNotifyManager.NOTICE_TYPE_4.toString())
            drainPending(this)
            config.screenStatus
            val context = NewsApplication.context
            val manager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            manager.isKeyguardSecure
            manager.isKeyguardLocked
            manager.isDeviceLocked
            manager.isDeviceSecure
            manager.isKeyguardLocked
            config.useAc
        }
    }


    suspend fun dispatchPush(push: FcmPush, id: Int, source: String) {
        // Sends a news push through PushNewsFromFcmTask. A push inside its show interval drains at
        // once. The stored push results are read back from the MMKV entries key_push_result_list0
        // up to the stored count, deduplicated and passed along. The push must carry a config and
        // pass the lock-state check; otherwise its code is reported and the queue drained.
        if (isWithinShowInterval(push)) { drainPending(this); return }
        var pushResultList = ArrayList<PushResult>()
        var tempValue = ""
        // Reads the stored push results; a broken entry clears the whole stored list
        try {
            // Example: an index of 3 reads key_push_result_list0, 1 and 2; empty entries are
            // skipped.
            val key_push_result_list_array_index = MmkvHelper.getInt("key_push_result_list_array_index")
            for (i in 0 until key_push_result_list_array_index) {
                tempValue = MmkvHelper.getString("key_push_result_list$i")
                if (!TextUtils.isEmpty(tempValue)) {
                    // The anonymous TypeToken subclass gives Gson the PushResult type for each
                    // stored entry.
                    pushResultList.add(HashUtil.getGson().fromJson(tempValue, object : TypeToken<PushResult>() {}.type))
                }
            }
        } catch (throwable: Throwable) {
            // A value that cannot be parsed is recorded in Crashlytics with the user and the raw
            // value. Then every stored entry and the index are removed, so the list restarts empty
            // instead of failing on every push.
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.user?.toString() ?: "")
                FirebaseCrashlytics.getInstance().setCustomKey("Data", "MMKV getArray key key_push_result_list, tempValue $tempValue, class ${PushResult::class}")
                FirebaseCrashlytics.getInstance().recordException(throwable)
                val mmkv = MMKV.defaultMMKV()
                // The concatenation yields the same key_push_result_list_array_index key read
                // above.
                val key_push_result_list_array_index = MmkvHelper.getInt("key_push_result_list" + "_array_index")
                for (i in 0 until key_push_result_list_array_index) {
                    mmkv.removeValueForKey("key_push_result_list$i")
                }
                mmkv.removeValueForKey("key_push_result_list" + "_array_index")
            } catch (e: Exception) {
                e.toString()
            }
        }

        // ListUtils.dedupe removes repeated results before the list is used.
        pushResultList = ArrayList(ListUtils.dedupe(pushResultList))

        // Deep-link news reports under DeepLink_Local; other sources use the type name from
        // getChannelName.
        val channel = if (source == "DeepLinkNews") "DeepLink_Local" else getChannelName(push.group, push.noticeType)

        // A config that does not parse reports NOTICE_TYPE_10 under the chosen type name and
        // drains.
        val config = push.pushConfigFromJson ?: run {
            AnalyticsReporter.reportEventWithVarArgs("Sum_FcmPush_ShowFail", "Type", channel, "PushID", push.pushId, "Code", FcmNotifyManager.NOTICE_TYPE_10.toString())
            drainPending(this)
            return
        }

        config.toString()

        if (checkKeyguard(push.screenStatus)) {
            // The news push is built and posted on the IO dispatcher, and this method waits for
            // it.
            withContext(Dispatchers.IO) {
                PushNewsFromFcmTask(push, config, channel, pushResultList, this@PushNotifyTask, config).pushNewsFromFcm()
            }
        } else {
            AnalyticsReporter.reportEventWithVarArgs("Sum_FcmPush_ShowFail", "Type", channel, "PushID", push.pushId, "Code", FcmNotifyManager.NOTICE_TYPE_4.toString())
            config.screenStatus
            val context = NewsApplication.context
            val manager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            manager.isKeyguardSecure
            manager.isKeyguardLocked
            manager.isDeviceLocked
            manager.isDeviceSecure
            manager.isKeyguardLocked
            drainPending(this)
        }

    }


    suspend fun sendPushWithType(push: FcmPush, type: String) {
        // Shows a safety warning from a stored push. eventFun receives the notice type and action
        // receives the label. A type-41 mixed warning is therefore deleted from the store by its
        // push id, while a type-27 warning clears all stored type-27 pushes. A push without a
        // config returns at once.
        val config = push.pushConfigFromJson ?: return
        config.pushType = push.noticeType
        if (checkKeyguard(push.screenStatus)) {
            sendSafetyWarningPush(
                fcmPush = push,
                pushConfig = config,
                categoryId = push.pushId,
                eventFun = push.noticeType,
                action = type
            )
        } else {
            AnalyticsReporter.reportEventWithVarArgs("Sum_FcmPush_ShowFail", "Type", type, "PushID", push.pushId, "Code", FcmNotifyManager.NOTICE_TYPE_4.toString())

            drainPending(this)
            config.screenStatus
            val context = NewsApplication.context
            val manager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            manager.isKeyguardSecure
            manager.isKeyguardLocked
            manager.isDeviceLocked
            manager.isDeviceSecure
            manager.isKeyguardLocked
            config.useAc
        }
    }


    suspend fun remindSignIn(test: Boolean) {
        // A test call skips every check up to the config fetch. A normal call also needs the app
        // not yet launched in this process, no reminder earlier today, and a user with
        // signInNotice 1; each failed check drains.
        if (!test) {
            // The hour comes from the device's default time zone.
            val curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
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
            // The stored time reads as 0 when missing, which does not count as today, so the first
            // reminder is allowed.
            if (DateUtils.isToday(lastCheckTime)) {
                drainPending()
                return
            }
            // A signed-out user, or one with signInNotice other than 1, gets no reminder.
            val user = UserManager.getUser()
            if (user == null || user.signInNotice != 1) {
                drainPending()
                return
            }
        }

        // runBlocking blocks the calling thread until the sign-in config arrives, even though this
        // is a suspend function.
        val response: TaskSignInConfigResp = runBlocking(EmptyCoroutineContext) {
            tasks.TaskRepository.getSignInConfig()
        }
        // isTodayDone 1 means today's sign-in is done; a null userStatus counts as not done.
        val isSigned = response.userStatus?.isTodayDone == 1
        val nextSignCoins = response.todayPoints
        // No reminder when the request failed, today's sign-in is done, or today's points are 0 or
        // less.
        if (response.isError() || isSigned || nextSignCoins <= 0) {
            drainPending()
            return
        }

        val context = NewsApplication.NewsApplicationHelper.getBaseContext()
        val notice = try {
            val title = context.getString(R.string.App_Tasks17)
            val content = context.getString(R.string.App_Tasks40, nextSignCoins.toString())
            // The sign-in channel is created with high importance before every build.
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
            // Silence here follows NotificationChannelHelper.isDndTime() alone, since there is no
            // config to consult.
            if (NotificationChannelHelper.isDndTime()) {
                builder.setSilent(true)
            }
            builder
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(content)
                .setLargeIcon(
                    ImageUtils.drawableToBitmap(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.gift
                        )!!
                    )
                )
                .setContentIntent(PushIntentFactory.getSignReminderPendingIntent(context))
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
            try {
                // The time is stored before posting, so a failed post below still blocks another
                // reminder today.
                MMKV.defaultMMKV()!!.p(now, "key_last_remind_sign_in_push_time")
            } catch (e: Exception) {
                e.toString()
            }

            // Cancelling first makes the system post a fresh notice under 10014 instead of
            // updating one that is still shown.
            NotificationManagerCompat.from(NewsApplication.NewsApplicationHelper.getApplication())
                .cancel(10014)
            NotificationManagerCompat.from(NewsApplication.NewsApplicationHelper.getApplication())
                .notify(10014, notice)
            // Reports the show event New_SignReminder_Local before the post is handed to
            // afterPushToDo.
            CoreBusinessEvent.onShowEvent("New_SignReminder_Local", "")
            // No notice type, config or time key is passed; afterPushToDo gets only the id and the
            // notice.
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
        // Entry for a local bad-weather push. Empty content or a missing config drains. A passing
        // lock state goes to showWeatherWarning; a failing one reports NOTICE_TYPE_4 and drains.
        // This is a different overload from showFcmPush(eventFun, push): here the String comes
        // second.
        if (push.content.isEmpty()) {
            drainPending()
            return
        }

        val pushConfig = push.pushConfigFromJson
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
        // Shows a comment interaction notice. Both the system switch and the stored permission
        // must allow it, and a refusal makes no failure report. interactiveType 1 to 5 chooses the
        // source name, and any other value shows nothing. The sender photo is loaded with the size
        // arguments 64 and 64, and the notice is built in the callback, with the title passed
        // twice.
        val context = NewsApplication.NewsApplicationHelper.getBaseContext()
        if ((context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .areNotificationsEnabled().not()
        )
            return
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
        data: Map<String, *>,
        title: SpannableString,
        content: SpannableString,
        fromType: String
    ) {
        // Id from the current time, moved on by one when it equals the last id handed out
        var notificationId = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
        // Example: if the clock gives 123 and the counter also holds 123, the id becomes 124 and
        // the counter is set to 124; any other time value simply replaces the counter. A failed
        // compareAndSet means another thread changed the counter, and the loop tries again with
        // the new value.
        while (true) {
            val last = counter.get()
            if (notificationId != last) {
                if (counter.compareAndSet(last, notificationId)) {
                    break
                }
            } else {
                // The modulo keeps the bumped id from passing Int.MAX_VALUE.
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
            // Despite the variable name, this carries the push_id from the map.
            val pushType = data["push_id"]?.toString() ?: ""
            val noticeType = data["notice_type"]?.toString() ?: ""
            // One PendingIntent serves both the tap and the check-now action.
            val pendingIntent = PushIntentFactory.getExtraDataPendingIntent(
                context,
                notificationId,
                fromType,
                noticeType,
                pushType,
                data
            )
            // Event notices use the fixed channel notification_sound_vibration_max, independent of
            // any push config.
            NotificationCompat.Builder(context, "notification_sound_vibration_max")
                .setSmallIcon(R.drawable.ic_notice)
                .setColor(context.getColor(ThemeR.color.c5))
                .setGroup(
                    "push_" + System.currentTimeMillis()
                )
                .setAutoCancel(true)
                .apply {
                    val user = UserManager.getUser()
                    // Only a do-not-disturb user is silenced, and only in the quiet hours; there
                    // is no config silence flag here.
                    if (user?.isDNDMode() == true) {
                        val timeStamp = DateUtils.getMillisSinceMidnight()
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

        // A build failure ends the method silently; event notices do not use the show queue.
        if (notice == null) {
            return
        }

        try {
            // Posts under the computed id and reports the show event with the source name and the
            // notice type.
            FcmNotifyManager.trimNotifications()
            NotificationHelper.showNotification(notificationId, notice)
            AnalyticsReporter.reportEventWithArgs("Sum_Push_Show")
            CoreBusinessEvent.onShowEvent(
                fromType,
                data["notice_type"]?.toString() ?: ""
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
        // Morning paper and hot news share the fixed id 10007, so either replaces the other on
        // screen.
        val notificationId = 10007
        // Builds the top-news notice from the news list; a null result drains the queue.
        val notice = NotificationHelper.buildTopNewsNotification(
            context,
            newsList,
            config,
            dailyPaper,
            fcmPush.pushId,
            type
        )
        if (notice == null) {
            drainPending(this)
            return
        }

        //推送通知栏
        FcmNotifyManager.trimNotifications()
        NotificationHelper.showNotification(notificationId, notice)

        //记录推送信息
        MmkvHelper.putObject(config, "key_daily_paper_config")

        val now = System.currentTimeMillis()
        // The date key for the kind shown is read by showMorningPaperPush or showHotNewsPush,
        // which allow one push of that kind per day.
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
        // The time key follows the same kind and goes to afterPushToDo.
        val keyTimeString = if (dailyPaper) {
            "last_morning_paper_push_show_time"
        } else {
            "last_hot_news_push_show_time"
        }
        pushHelper.afterPushToDo(fcmPush.noticeType, config, keyTimeString, type, notificationId, notice, "")
        DateUtils.markPushShown(now)

        // Removes every stored push of this notice type after posting.
        FcmNotifyManager.deleteNewsByNoticeType(fcmPush.noticeType)

        addShowCount(1)

        if (fcmPush.isMessageStyle) {
            NewsCoroutineScopes.scope.launch {
                // The message-style step the other shows run: the push's shortcut is removed.
                ShortcutRemoveCoroutine(notice).removeShortcut()
            }
        }
    }


    suspend fun sendEarthquakePush(
        earthquake: PushEarthquakeMessage?, pushConfig: PushConfig,
        categoryId: String, noticeType: String, eventFun: String, action: String
    ) {
        // Posts an earthquake notice under the fixed id 10020. The time line comes first; level,
        // magnitude, depth and coordinates follow only when the message has an id, so the
        // deep-link placeholder shows just the time. A null earthquake or any build failure
        // reports NOTICE_TYPE_1 and drains. After a post, the stored push is removed, a show is
        // added, the config is saved, the show is recorded and the queue is drained.
        val context = NewsApplication.getBaseContext()

        var notification: Notification? = null
        if (earthquake != null) {
            runCatching {
                // Example: place X gives the title text followed by (X); an empty place gives the
                // title text alone.
                val tag = if (earthquake.place.isEmpty()) {
                    context.getString(R.string.App_JP_Earthquake7)
                } else {
                    "${context.getString(R.string.App_JP_Earthquake7)} (${earthquake.place})"
                }

                val messages = ArrayList<String>()
                // Each line joins a label and a value with a full-width colon.
                messages.add(context.getString(R.string.App_JP_Earthquake9) + "：${earthquake.time}")
                if (earthquake.id.isNotEmpty()) {
                    messages.add(context.getString(R.string.App_JP_Earthquake1) + "：${earthquake.level}")
                    messages.add(context.getString(R.string.App_JP_Earthquake3) + "：${earthquake.magnitude}")
                    messages.add(context.getString(R.string.App_JP_Earthquake4) + "：${earthquake.depth}")
                    messages.add(context.getString(R.string.App_JP_Earthquake5) + "：${earthquake.lat}, ${earthquake.lon}")
                }

                if (tag.isNotEmpty() && messages.isNotEmpty()) {
                    NotificationHelper.createNotificationChannels(NewsApplication.getApplication())

                    val channelId = if (NotificationHelper.isMaxFlagEnabled(pushConfig)) {
                        NotificationChannelHelper.getMaxChannelId(pushConfig)
                    } else {
                        NotificationChannelHelper.getChannelId(pushConfig)
                    }

                    // The tap target carries the push id, the event name, the earthquake id and
                    // its mixType.
                    val pendingIntent = PushIntentFactory.getEarthquakePendingIntent(
                        context, categoryId, eventFun, earthquake.id, earthquake.mixType
                    )

                    val msgStyle = pushConfig.isMessageStyle
                    val builder = NotificationCompat.Builder(
                        NewsApplication.getApplication(),
                        channelId
                    )
                    builder.setSmallIcon(R.drawable.ic_notice)
                    builder.setColor(NotificationHelper.getNoticeColor(context))

                    // DND 静音判断
                    val user = UserManager.getUser()
                    // The same silence rule as the other senders, with the bounds written as 23 *
                    // 3600 and 7 * 3600. Example: a DND user at 84000 is silent whatever the
                    // config says, while at 40000 only isSilentPush counts.
                    var isSilent = false
                    if (user?.isDNDMode() == true) {
                        val seconds = DateUtils.getMillisSinceMidnight()
                        if ((seconds in (23 * 3600L until 24 * 3600L)) || (seconds in (0L until 7 * 3600L))) {
                            isSilent = true
                        } else if (pushConfig.isSilentPush) {
                            isSilent = true
                        }
                    } else if (pushConfig.isSilentPush) {
                        isSilent = true
                    }
                    builder.setSilent(isSilent)

                    builder.setAutoCancel(true)
                    builder.setGroup("push_" + System.currentTimeMillis())
                    builder.setTicker(tag)

                    val bitmap = R.drawable.earchquake
                    // Glide's synchronous get blocks the thread and throws when called on the main
                    // thread. runCatching turns any failure into a null image, and the logo is
                    // used instead.
                    val img = runCatching {
                        Glide.with(context).asBitmap().load(bitmap)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                    }.onFailure {
                        it.printStackTrace()
                    }.getOrNull()

                    if (msgStyle) {
                        // Message style puts all lines into one message, separated by newlines.
                        val text = messages.joinToString("\n") { it }
                        val user = UserManager.getUser()
                        // The conversation shortcut is created for type 28 and the signed-in user
                        // id (0 when signed out), with the earthquake image when it loaded.
                        val managedShortcut = NotificationHelper.createShortcut(
                            context, "28", user?.id ?: 0L, tag, img
                        )

                        val person = Person.Builder().apply {
                            setKey(managedShortcut)
                            setName(tag)
                            setImportant(true)
                            if (img == null) {
                                setIcon(
                                    IconCompat.createWithResource(context, R.drawable.ic_logo)
                                )
                            } else {
                                setIcon(
                                    IconCompat.createWithBitmap(img)
                                )
                            }
                        }.build()

                        val msgStyle = NotificationCompat.MessagingStyle(person).run {
                            setGroupConversation(false)
                            setConversationTitle(tag)
                            addMessage(
                                NotificationCompat.MessagingStyle.Message(
                                    text,
                                    System.currentTimeMillis(),
                                    person
                                )
                            )
                        }

                        builder.addPerson(person)
                        builder.setCategory("msg")
                        builder.setShortcutId(managedShortcut)

                        builder.setStyle(msgStyle)
                        builder.setSmallIcon(R.drawable.ic_notice)
                    } else {
                        // The standard layout shows the time line as text and all lines in an
                        // inbox style.
                        img?.let { builder.setLargeIcon(it) }
                        val tagMsg = messages[0]
                        builder.setContentTitle(tag)
                        builder.setContentText(tagMsg)

                        val inboxStyle = NotificationCompat.InboxStyle()
                        //限制条数
                        for (line in messages.take(6)) {
                            inboxStyle.addLine(line)
                        }
                        builder.setStyle(inboxStyle)
                    }

                    builder.setContentIntent(pendingIntent)
                    notification = builder.build()
                    // A resident config adds FLAG_NO_CLEAR, so a clear-all does not remove this
                    // notice.
                    if (pushConfig.isResident) {
                        notification!!.flags =
                            notification!!.flags or Notification.FLAG_NO_CLEAR
                    }
                }
            }.onFailure {
                it.toString()
            }
        }

        if (notification == null) {
            AnalyticsReporter.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun, "PushID", categoryId,
                "Code", NoticeNotify.NOTICE_TYPE_1.toString()
            )
            drainPending(this)
            return
        }

        NoticeNotify.trimNotifications()
        val id = 10020
        NotificationHelper.showNotification(id, notification!!)

        // A mixed push (41) is stored once per item, so only its own entry is removed; other types
        // clear all stored pushes of the type.
        if (noticeType == "41") {
            NoticeNotify.deleteNewsByPushId(categoryId)
        } else {
            NoticeNotify.deleteNewsByNoticeType(noticeType)
        }

        addShowCount(1)
        MmkvHelper.putObject(pushConfig, "key_daily_paper_config")
        // key_last_push_earthquake_time goes to afterPushToDo with the action, which carries
        // mixNewsArgument for mixed pushes.
        pushHelper.afterPushToDo(
            noticeType,
            pushConfig,
            "key_last_push_earthquake_time",
            eventFun,
            id,
            notification!!,
            action
        )
        // For message style, the shortcut is removed on the IO scope.
        if (pushConfig.isMessageStyle) {
            NewsCoroutines.ioScope.launch {
                removeEarthquakeShortcut(notification!!)
            }
        }
        drainPending(this)
    }


    suspend fun sendLotteryPush(
        lotteries: List<LotteryItemMessage>?,
        pushConfig: PushConfig,
        categoryId: String,
        noticeType: String,
        eventFun: String
    ) {
        val context = NewsApplication.getBaseContext()

        var notification: Notification? = null
        // Nothing is built for a null or empty list.
        if (!lotteries.isNullOrEmpty()) {
            runCatching {
                // Sorts by draw time and then by type name, and keeps the two earliest draws.
                // Example: draws at 9, 7 and 8 keep those at 7 and 8.
                val messages = lotteries.sortedWith(
                    compareBy<LotteryItemMessage> { it.drawTime }.thenBy { it.typeName(context) }
                ).take(2)
                val titles = arrayOf(
                    R.string.App_BR_LotteryPush1,
                    R.string.App_BR_LotteryPush2,
                    R.string.App_BR_LotteryPush3,
                    R.string.App_BR_LotteryPush4,
                    R.string.App_BR_LotteryPush5,
                    R.string.App_BR_LotteryPush6
                )
                // A random one of the six titles is picked each time.
                val tag = context.getString(titles.random())

                NotificationHelper.createNotificationChannels(NewsApplication.getApplication())
                val channelId = if (NotificationHelper.isMaxFlagEnabled(pushConfig)) {
                    NotificationChannelHelper.getMaxChannelId(pushConfig)
                } else {
                    NotificationChannelHelper.getChannelId(pushConfig)
                }

                // The tap target carries the push id and the event name.
                val pendingIntent =
                    PushIntentFactory.getCategory29PendingIntent(context, categoryId, eventFun)

                val msgStyle = pushConfig.isMessageStyle
                val builder = NotificationCompat.Builder(
                    NewsApplication.getApplication(),
                    channelId
                )
                builder.setSmallIcon(R.drawable.ic_notice)
                builder.setColor(NotificationHelper.getNoticeColor(context))

                // DND 静音判断
                val user = UserManager.getUser()
                var isSilent = false
                if (user?.isDNDMode() == true) {
                    val seconds = DateUtils.getMillisSinceMidnight()
                    if ((seconds in (23 * 3600L until 24 * 3600L)) || (seconds in (0L until 7 * 3600L))) {
                        isSilent = true
                    } else if (pushConfig.isSilentPush) {
                        isSilent = true
                    }
                } else if (pushConfig.isSilentPush) {
                    isSilent = true
                }
                builder.setSilent(isSilent)
                builder.setAutoCancel(true)
                builder.setGroup("push_" + System.currentTimeMillis())
                builder.setTicker(tag)

                val bitmap = R.drawable.lottery
                // The same synchronous Glide load as the earthquake notice, with the lottery
                // image.
                val img = runCatching {
                    Glide.with(context).asBitmap().load(bitmap)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                }.onFailure {
                    it.printStackTrace()
                }.getOrNull()

                if (msgStyle) {
                    // Message style joins both lottery lines and the closing App_BR_LotteryPush7
                    // line into one message.
                    val text = messages.joinToString("\n") { it.pushMessage(context) }
                        .plus("\n")
                        .plus(context.getString(R.string.App_BR_LotteryPush7))
                    val user = UserManager.getUser()
                    val managedShortcut = NotificationHelper.createShortcut(
                        context, "29", user?.id ?: 0L, tag, img
                    )

                    val person = Person.Builder().apply {
                        setKey(managedShortcut)
                        setName(tag)
                        setImportant(true)
                        if (img == null) {
                            setIcon(
                                IconCompat.createWithResource(context, R.drawable.ic_logo)
                            )
                        } else {
                            setIcon(
                                IconCompat.createWithBitmap(img)
                            )
                        }
                    }.build()

                    val msgStyle = NotificationCompat.MessagingStyle(person).run {
                        setGroupConversation(false)
                        setConversationTitle(tag)
                        addMessage(
                            NotificationCompat.MessagingStyle.Message(text, System.currentTimeMillis(), person)
                        )
                    }

                    builder.addPerson(person)
                    builder.setCategory("msg")
                    builder.setShortcutId(managedShortcut)

                    builder.setStyle(msgStyle)
                    builder.setSmallIcon(R.drawable.ic_notice)
                } else {
                    // The standard layout uses the title as both title and text and lists the
                    // lotteries and the closing line in an inbox style.
                    img?.let { builder.setLargeIcon(it) }
                    builder.setContentTitle(tag)
                    builder.setContentText(tag)

                    val inboxStyle = NotificationCompat.InboxStyle()
                    for (line in messages) {
                        inboxStyle.addLine(line.pushMessage(context))
                    }
                    inboxStyle.addLine(context.getString(R.string.App_BR_LotteryPush7))

                    builder.setStyle(inboxStyle)
                }
                builder.setContentIntent(pendingIntent)
                notification = builder.build()
                // Resident lottery notices get FLAG_NO_CLEAR.
                if (pushConfig.isResident) {
                    notification!!.flags =
                        notification!!.flags or Notification.FLAG_NO_CLEAR
                }
            }.onFailure {
                it.toString()
            }
        }

        // A null or empty lottery list also ends here, since no notice was built.
        if (notification == null) {
            AnalyticsReporter.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun, "PushID", categoryId,
                "Code", NoticeNotify.NOTICE_TYPE_1.toString()
            )
            drainPending(this)
            return
        }

        NoticeNotify.trimNotifications()
        // Fixed id 10019: a newer lottery notice replaces the one shown.
        val id = 10019
        NotificationHelper.showNotification(id, notification!!)
        // Unlike earthquake and safety pushes, lottery pushes are cleared by notice type only.
        NoticeNotify.deleteNewsByNoticeType(noticeType)

        addShowCount(1)

        // key_last_push_lottery_time goes to afterPushToDo with an empty action.
        pushHelper.afterPushToDo(
            noticeType,
            pushConfig,
            "key_last_push_lottery_time",
            eventFun,
            id,
            notification!!,
            ""
        )

        if (pushConfig.isMessageStyle) {
            NewsCoroutines.ioScope.launch {
                LotteryPushShortcutCleanup(notification!!)()
            }
        }
        drainPending(this)
    }


    suspend fun sendSafetyWarningPush(
        fcmPush: FcmPush,
        pushConfig: PushConfig,
        categoryId: String,
        eventFun: String,
        action: String
    ) {
        val context = NewsApplication.getBaseContext()
        // NotificationHelper builds the notice from the parsed warning; a null notice reports
        // NOTICE_TYPE_1 under the action name and drains.
        val safety = fcmPush.safetyWarningMsgFromJson

        val notification =
            NotificationHelper.buildSafetyWarningNotification(
                context,
                safety,
                pushConfig,
                categoryId,
                action
            )

        if (notification == null) {
            AnalyticsReporter.logEvent(
                "Sum_FcmPush_ShowFail",
                "Type", action, "PushID", categoryId,
                "Code", NoticeNotify.NOTICE_TYPE_1.toString()
            )
            drainPending(this)
            return
        }

        NoticeNotify.trimNotifications()
        // Every safety warning uses the fixed id 10018.
        val id = 10018
        NotificationHelper.showNotification(id, notification)
        // eventFun 41 marks a mixed push, whose stored entry is removed by its own id, given here
        // as categoryId.
        if (eventFun == "41") {
            NoticeNotify.deleteNewsByPushId(categoryId)
        } else {
            NoticeNotify.deleteNewsByNoticeType(eventFun)
        }
        addShowCount(1)
        MmkvHelper.putObject(pushConfig, "key_daily_paper_config")

        // mixNewsArgument is passed as the last argument, so a mixed warning reports its item
        // kind.
        pushHelper.afterPushToDo(
            fcmPush.noticeType,
            pushConfig,
            "key_last_push_safety_warning_time",
            action,
            id,
            notification,
            fcmPush.mixNewsArgument
        )

        // For message-style warnings, the shortcut is removed on the IO scope.
        if (pushConfig.isMessageStyle) {
            NewsCoroutines.ioScope.launch {
                ShortcutRemoverAfterSafetyWarning(
                    notification
                )()
            }
        }
        drainPending(this)
    }

    suspend fun showWeatherWarning(
        fcmPush: FcmPush,
        pushConfig: PushConfig,
        eventFun: String
    ) {
        // Builds and posts the bad-weather warning for the current city under the fixed id 10016.
        // Message style shows the time line and the warning text as two messages from a warning
        // shortcut. The standard layout shows the time as text and the warning, shortened by
        // limitCharSequenceLength, as big text. Any exception while building drains the queue and
        // posts nothing.
        val context = NewsApplication.context
        val notification = run {
            try {
                // The city name fills the title; a failure of the city lookup is caught with the
                // rest of this block.
                val cityName = CityLocator.getCurrentCity().fullDisplayName
                val warningPush = fcmPush
                val warningContent = warningPush.content
                NotificationHelper.createNotificationChannels(NewsApplication.application)
                val channelId = if (NotificationHelper.isMaxFlagEnabled(pushConfig)) {
                    NotificationChannelHelper.getMaxChannelId(pushConfig)
                } else {
                    NotificationChannelHelper.getChannelId(pushConfig)
                }
                val noticeType = fcmPush.noticeType
                val intent =
                    MainActivity.IntentFactory.createNewsIdIntent(
                        10005,
                        0L,
                        6,
                        noticeType,
                        eventFun
                    )
                // Request code 30006 with FLAG_UPDATE_CURRENT means each new warning rewrites the
                // intent extras of the one on screen. A failure leaves the notice without a tap
                // target.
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
                // The time line uses the device locale, with month and day unpadded and a 12-hour
                // clock with an AM/PM marker.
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
                // Here isSilentPush silences the push for any user, also outside the quiet hours.
                val res = NotificationBuilder(NewsApplication.application, channelId).run {
                    setSmallIcon(DrawableIds.ic_notice)
                    setColor(NotificationHelper.getNoticeColor(context))
                    val user = UserManager.user
                    val isDnd = user?.isDNDMode() ?: false
                    // Do-not-disturb covers 23:00 to 07:00 (seconds of the day)
                    if ((isDnd && DateUtils.getMillisSinceMidnight().let { it in 82800L until 86400L || it in 0L until 25200L })
                        || pushConfig.isSilentPush
                    ) {
                        setSilent(true)
                    }
                    setAutoCancel(true)
                    val tag = "push_${System.currentTimeMillis()}"
                    setGroup(tag)
                    setTicker(context.getString(StringRes.App_BadWeather_DetailTitle, cityName))
                    if (messageStyle) {
                        // Glide's synchronous get throws on the main thread; a failure leaves the
                        // shortcut without a bitmap.
                        val smallBitmap: Bitmap? = try {
                            Glide.with(context).asBitmap().load(DrawableIds.ic_warn)
                                .submit(SIZE_ORIGINAL, SIZE_ORIGINAL).get()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                        // The shortcut is created for type 26 with user id 0, not the signed-in
                        // user.
                        val currentUser = NotificationHelper.createShortcut(
                            context,
                            "26",
                            0L,
                            notifyTitle,
                            smallBitmap
                        )
                        val recive =
                            IconCompat.createWithResource(context, DrawableIds.ic_warn)
                        val receivePerson = PersonSource().apply {
                            name = notifyTitle
                            icon = recive
                            uri = null
                            key = currentUser
                            isBot = false
                            isImportant = true
                        }
                        val style = MessagingStyleSource(receivePerson).apply {
                            isGroupConversation = false
                            conversationTitle = notifyTitle
                            addMessage(
                                MessagingStyleSource.Message(
                                    messageStyleTime,
                                    System.currentTimeMillis(),
                                    receivePerson
                                )
                            )
                            addMessage(
                                MessagingStyleSource.Message(
                                    warningContent,
                                    System.currentTimeMillis(),
                                    receivePerson
                                )
                            )
                        }
                        addPerson(receivePerson)
                        setCategory("msg")
                        setShortcutId(currentUser)
                        setStyle(style)
                        setSmallIcon(DrawableIds.ic_notice)
                    } else {
                        setContentTitle(notifyTitle)
                        setContentText(messageStyleTime)
                        val bigTextStyle = BigTextStyleSource()
                        // The big text is passed through
                        // NotificationBuilder.limitCharSequenceLength before it is set.
                        bigTextStyle.bigText = NotificationBuilder.limitCharSequenceLength(warningContent)
                        setStyle(bigTextStyle)
                    }
                    addAction(
                        0,
                        context.getString(StringRes.App_Weather_CheckNow),
                        pendingIntent
                    )
                    setContentIntent(pendingIntent)
                    build()
                }
                try {
                    MMKV.l().o(-2, "intent_key_ac_push_id")
                } catch (e: Exception) {
                    e.toString()
                }
                // A resident config marks the warning as an ongoing event.
                if (pushConfig.isResident) {
                    res.flags = res.flags or Notification.FLAG_ONGOING_EVENT
                }
                res
            } catch (e: Throwable) {
                e.toString()
                null
            }
        } ?: run {
            drainPending()
            return
        }
        FcmNotifyManager.trimNotifications()
        MmkvHelper.putObject(pushConfig, "key_daily_paper_config")
        // The same id 10016 is passed to `afterPushToDo` below, so both calls must keep matching
        // values.
        NotificationHelper.showNotification(10016, notification)
        // Removes every stored push of this notice type once posted.
        FcmNotifyManager.deleteNewsByNoticeType(fcmPush.noticeType)
        addShowCount(1)
        pushHelper.afterPushToDo(
            fcmPush.noticeType,
            pushConfig,
            "key_last_push_weather_warning_time",
            eventFun,
            10016,
            notification,
            ""
        )
        // Shortcut removal follows the push's own message-style flag, the same one that chose the
        // layout.
        if (fcmPush.isMessageStyle) {
            NewsCoroutines.scope.launch {
                ShortcutRemoverAfterWeatherWarning(notification)()
            }
        }
    }


    fun showPushIfAllowed(fcmPush: FcmPush) {
        // Shows an interaction notice only when notifications are allowed, the sender is not
        // blocked and the push has both a title and content; otherwise nothing is reported.
        val showPush = (NewsApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled() && try {
            MMKV.l().b("KEY_HAS_ACCEPT_PERMISSION", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        if (showPush && !BlockUserHelper.isBlockedUser(fcmPush.userId) && fcmPush.title.isNotEmpty() && fcmPush.content.isNotEmpty()) {
            showInteractivePush(fcmPush)
        }
    }


    fun showEventPushEnd(eventFun: String, exData: MutableMap<String, Any?>) {
        // Posts the event-ended notice from the event data, with issue as the event title inside
        // App_Event_PushEnd1. No keywords are passed, so both texts come back without colored
        // spans. A refusal reports showFailCode with the push_id from the data.
        val showPush = (NewsApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled() && try {
            MMKV.l().b("KEY_HAS_ACCEPT_PERMISSION", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        if (showPush) {
            val title = exData.get("issue") as String? ?: ""
            val eventStr = NewsApplication.context.getString(StringRes.App_Event_PushEnd1, title)
            val fullContent = highlightKeywords(eventStr)
            val eventStr2 = NewsApplication.context.getString(StringRes.App_Event_PushEndTip1)
            val sub = highlightKeywords(eventStr2)
            // Event notices go straight to showPushNotification and bypass the show queue.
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



    fun showEventPushResult(eventFun: String, exData: MutableMap<String, Any?>) {
        // Posts the event result notice. Status 0 (which names the rank), 2 and 3 are handled; any
        // other status posts nothing. The reward text depends on two facts: a money reward when
        // award_type is 1 and award_value is non-empty, and points when points parse to a number
        // above 0. Example: award_type 1, award_value 10 and points 50 give App_Event_Gift3 with
        // both values colored; points abc parses to 0, so only the money is named.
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
            val pointCount = try {
                points.toInt()
            } catch (e: Throwable) {
                e.printStackTrace()
                0
            }
            val hasPointVal = pointCount > 0
            val hasMoneyVal = awardType == "1" && awardVal.isNotEmpty()
            var eventStr1: SpannableString? = null
            var eventSubStr1: SpannableString? = null
            var rank = ""
            when (status) {
                "0" -> {
                    // Rank appears only in the status 0 texts, where it is colored too. An empty
                    // rank colors the spaces, because the keyword becomes a single space.
                    rank = exData.get("rank") as String? ?: ""
                    when {
                        hasMoneyVal && hasPointVal -> {
                            val eventStr = NewsApplication.context.getString(StringRes.App_Event_Gift3, awardVal, points)
                            val contentStr = NewsApplication.context.getString(StringRes.App_Event_PushEnd2, eventStr)
                            val eventSubStr = NewsApplication.context.getString(StringRes.App_Event_PushEndTip2, title, rank, eventStr)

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
                    // Status 2 uses the success texts; the rank is not shown.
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
                    // Status 3 shows the failure text and the event title, without reward values.
                    val eventStr = NewsApplication.context.getString(StringRes.App_Event_PushFailed)
                    eventStr1 = highlightKeywords(eventStr)
                    val eventSubStr = NewsApplication.context.getString(StringRes.App_Event_IconPop3, title)
                    val sub = highlightKeywords(eventSubStr)
                    eventSubStr1 = sub
                }
            }
            // Only a handled status sets both strings.
            if (eventStr1 != null && eventSubStr1 != null) {
                showPushNotification(exData, eventStr1, eventSubStr1, eventFun)
            }
        } else {
            // A refusal reports showFailCode, while showStartEvent reports NOTICE_TYPE_7.
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type", eventFun,
                "PushID", exData.get("push_id") as String? ?: "",
                "Code", FcmNotifyManager.showFailCode.toString()
            )
        }
    }



    fun showStartEvent(eventFun: String, exData: Map<String, String?>) {
        // The permission gate is the same as for the other event notices; a refusal reports
        // NOTICE_TYPE_7.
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
            val newsTitle = exData["issue"] ?: ""
            // award_num fills the first slot of App_Event_PushStartTip and is colored in every
            // branch.
            val ruleId = exData["award_num"] ?: ""
            val ruleType = exData["award_type"]
            val ruleProductName = exData["award_value"] ?: ""
            val ruleContent = exData["points"] ?: ""

            val title =
                NewsApplication.AppContextHolder.getBaseContext().getString(
                    StringRes.App_Event_PushStart,
                    newsTitle
                )

            // Extension form: with no keywords the title is returned without spans.
            val pushTitle = title.highlightKeywords()

            // Points count only when they parse to a number above 0; a parse failure is printed
            // and counts as none.
            val big = runCatching {
                Integer.parseInt(ruleContent)
            }.onFailure {
                it.printStackTrace()
            }.getOrDefault(0) > 0
            // A product reward needs award_type 1 and a non-empty award_value. Example: type 1,
            // value Phone and points 20 give App_Event_Gift3; type 2 with points 20 gives
            // App_Event_Gift2.
            val product = ruleType == "1" && ruleProductName.isNotEmpty()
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

            // The event start notice goes out directly, bypassing the show queue.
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


    fun showPushWithNoticeCheck(eventFun: String, push: FcmPush) {
        // Crime-map gate: a user whose safeMapNotice is 0 is refused with NOTICE_TYPE_16, and with
        // no user the check is skipped. The permission, the daily date, the config, the first-day
        // rule, the time window and the interval are then checked before requestShow.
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
            // Dates are compared as formatted strings for today.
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

            // One crime report per day: handleCrimeReport writes key_last_push_cirme_report_date2
            // after posting, so a second push today is reported NOTICE_TYPE_17 and removed from
            // the store.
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
            // Copies the config's screen state and interval onto the push before it is saved, so
            // checks that read push.screenStatus and push.showExpire, such as the checkKeyguard
            // calls and isWithinShowInterval, see the config's values.
            push.screenStatus = config.screenStatus
            push.showExpire = config.showExpire

            // Refused with NOTICE_TYPE_3 while firstDayShow is 0 and fewer than 2 permission-guide
            // days have passed.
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
                // Saved before the interval, foreground and orientation checks, so a push refused
                // by those remains saved.
                FcmNotifyManager.saveFcmPushNews(push)
                push.screenStatus
                // Inside the interval, the queue is drained without a failure report.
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
                    // The foreground and landscape refusals clear the flag directly and do not
                    // poll pendingIds.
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
                // requestShow does not keep the push; it was saved above.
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
                // Outside the time window the push is not saved.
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
     * The same chain as showPushWithNoticeCheck, without the user switch and without any per-day
     * date check.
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
                // Saved only when the time window passes.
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


    fun showGoogleTrendPush(eventFun: String, push: FcmPush) {
        // Google-trend gate: a user with googleTrendNotice 0 is refused with NOTICE_TYPE_16.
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
            val dates =
                try {
                    MMKV.defaultMMKV().decodeLong("key_last_push_google_trend_time")
                } catch (e: Exception) {
                    e.toString()
                    0L
                }
            // Allows one trend push per day, judged by DateUtils.isToday on the stored time
            // key_last_push_google_trend_time instead of a date string.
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
                // A second trend push today is also removed from the store.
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


    fun showPushBasic(eventFun: String, push: FcmPush) {
        // The same chain as showPushDailyLimit: permission, config, first-day rule, time window,
        // interval, foreground and orientation, with no user switch.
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


    //----------------------- FCM推送 ------------------------//

    fun showFcmPush(eventFun: String, push: FcmPush) {
        // Generic entry gate for a stored FCM push. Refusals for permission, config, the first-day
        // rule or the time window drain the queue. An accepted push is saved and then checked for
        // interval, foreground and orientation before requestShow.
        val context = NewsApplication.context
        var pushEnable = false
        var notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A push can show only when the system notification switch is on and the stored
        // KEY_HAS_ACCEPT_PERMISSION flag is true. If MMKV throws, the flag counts as false and the
        // push is reported as code NOTICE_TYPE_7.
        if (notificationManager.areNotificationsEnabled()) {
            pushEnable = try {
                MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
        }
        if (pushEnable) {
            val config = push.pushConfigFromJson
            // A push whose config JSON yields null is refused with NOTICE_TYPE_10 before any of
            // its fields are overwritten.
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
                drainPending(this)
                return
            }
            //更新服务端下发的配置
            push.screenStatus = config.screenStatus
            push.showExpire = config.showExpire
            // With firstDayShow set to 0, the push is held back until getPermissionGuideDays()
            // reaches 2. At 0 or 1 days it is refused with NOTICE_TYPE_3.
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
                    FcmNotifyManager.NOTICE_TYPE_3.toString()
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
                    FcmNotifyManager.NOTICE_TYPE_12.toString()
                )
                drainPending(this)
                return
            } else {
                // Saved only after the window check passes, and before the interval test.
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
                        FcmNotifyManager.NOTICE_TYPE_5.toString()
                    )
                    // Clears the in-flight flag through busy; deferred markers stay queued.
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
                            FcmNotifyManager.NOTICE_TYPE_6.toString()
                        )
                        busy = false
                    } else {
                        requestShow(push)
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
                FcmNotifyManager.NOTICE_TYPE_7.toString()
            )
            drainPending(this)
        }
    }


    //----------------------- 今日新知推送 ------------------------//

    fun showHistoryTodayPush(eventFun: String, push: FcmPush) {
        // History-today entry. A user with historyNewsNotice 0 is refused, and then one push per
        // day is allowed through key_last_push_history_today_date, which the four-argument
        // showPush writes after posting. Unlike the other entry methods, there is no orientation
        // check before requestShow.
        var userInfo: User? = UserManager.getUser()
        if (userInfo != null && userInfo.historyNewsNotice == 0) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                push.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_16.toString()
            )
            drainPending(this)
            return
        }
        val context = NewsApplication.context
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
            // A date equal to the stored one means a history-today push already showed today: it
            // is reported as NOTICE_TYPE_17, the stored push is deleted, and the queue is drained.
            if (now == lastPushHistoryTodayDate) {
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
                drainPending(this)
                return
            }
            val config = push.pushConfigFromJson
            if (config == null) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail",
                    "Type",
                    "New_HistoryToday",
                    "PushID",
                    push.pushId,
                    "Code",
                    FcmNotifyManager.NOTICE_TYPE_10.toString()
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
                    FcmNotifyManager.NOTICE_TYPE_3.toString()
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
                    FcmNotifyManager.NOTICE_TYPE_12.toString()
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
                        FcmNotifyManager.NOTICE_TYPE_5.toString()
                    )
                    busy = false
                    return
                } else {
                    requestShow(push)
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
                FcmNotifyManager.NOTICE_TYPE_7.toString()
            )
        }
    }


    //----------------------- 早报推送 ------------------------//

    fun showMorningPaperPush(eventFun: String, push: FcmPush) {
        // Morning-paper entry. The user switch is hotNewsNotice, shared with showHotNewsPush, and
        // the one-per-day date is last_morning_paper_show_date, which showDailyPaperPush writes
        // for a morning paper.
        var userInfo: User? = UserManager.getUser()
        if (userInfo != null && userInfo.hotNewsNotice == 0) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                push.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_16.toString()
            )
            drainPending(this)
            return
        }
        val context = NewsApplication.context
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
                val value = mmkv.decodeString("last_morning_paper_show_date")
                if (value != null) {
                    morningPaperPushDate = value
                }
            } catch (e: Exception) {
                e.toString()
            }
            // A date equal to the stored morning-paper date gives NOTICE_TYPE_17; the push is
            // removed from the store and the queue drained.
            if (now == morningPaperPushDate) {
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
                drainPending(this)
                return
            }
            val config = push.pushConfigFromJson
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
                drainPending(this)
                return
            }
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
                    FcmNotifyManager.NOTICE_TYPE_3.toString()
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
                    FcmNotifyManager.NOTICE_TYPE_12.toString()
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
                        FcmNotifyManager.NOTICE_TYPE_5.toString()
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
                            FcmNotifyManager.NOTICE_TYPE_6.toString()
                        )
                        busy = false
                        return
                    } else {
                        requestShow(push)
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
                FcmNotifyManager.NOTICE_TYPE_7.toString()
            )
            drainPending(this)
        }
    }


    //----------------------- 热点资讯推送（每日仅推一次） ------------------------//

    fun showHotNewsPush(eventFun: String, push: FcmPush) {
        // Hot-news entry: the same chain as the morning paper, with the date key
        // last_hot_news_push_show_date, which showDailyPaperPush writes for hot news.
        var userInfo: User? = UserManager.getUser()
        if (userInfo != null && userInfo.hotNewsNotice == 0) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                push.pushId,
                "Code",
                FcmNotifyManager.NOTICE_TYPE_16.toString()
            )
            drainPending(this)
            return
        }

        val context = NewsApplication.context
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
                val value = mmkv.decodeString("last_hot_news_push_show_date")
                if (value != null) {
                    lastHotNewsPushDate = value
                }
            } catch (e: Exception) {
                e.toString()
            }
            // Same once-a-day rule as the morning paper, keyed on the hot-news date.
            if (now == lastHotNewsPushDate) {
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
                drainPending(this)
                return
            }
            val config = push.pushConfigFromJson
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
                    FcmNotifyManager.NOTICE_TYPE_3.toString()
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
                    FcmNotifyManager.NOTICE_TYPE_12.toString()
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
                        FcmNotifyManager.NOTICE_TYPE_5.toString()
                    )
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
                        FcmNotifyManager.NOTICE_TYPE_6.toString()
                    )
                    busy = false
                    return
                } else {
                    requestShow(push)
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
            drainPending(this)
        }
    }


    /**
     * Entry for news and mixed pushes. After the permission gate and a forced-update check, a push
     * that has neither a news id with a config, nor a news list, nor mixed data is refused with
     * NOTICE_TYPE_10. Type 3 with a news list and type 41 with mixed data are split into one
     * stored clone per item; all other pushes are saved as they are. Only the foreground test
     * follows, with no interval or orientation check. The clone calls explain the declared
     * CloneNotSupportedException.
     */
    @Throws(CloneNotSupportedException::class)
    fun showPush(eventFun: String, fcmPush: FcmPush) {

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
        // Both the system switch and the MMKV flag must be true; an MMKV exception counts as
        // false.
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

        // A forced update ends the method without a report.
        if (ForceUpdateHelper.launchForceUpdate(NewsApplication.AppContextHolder.getApplication())) {
            return
        }

        // Example: newsId "" with a config, no news list and no mixed data is refused; the same
        // push with a news list goes on.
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

        // A config that fails to parse ends the method without a report.
        val pushConfig = fcmPush.pushConfigFromJson
        if (pushConfig == null) {
            return
        }
        // pushType, screenStatus and showExpire are copied before the first-day and window checks.
        pushConfig.pushType = fcmPush.noticeType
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

        fun saveNewsList(fcmPush: FcmPush) {
            // Each news entry becomes its own stored push, with the image falling back to
            // orgImgUrl; without a list the push is stored once.
            if (fcmPush.newsList.isNotEmpty()) {
                val originalList = fcmPush.getNewsListFromJson()
                originalList?.forEach { news ->
                    val cloned = fcmPush.clone()
                    cloned.newsId = news.newsId
                    cloned.newsType = news.newsType
                    // The news id doubles as the push id, so each stored entry can be deleted on
                    // its own.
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
            // Type 3 is split per news entry only when its news_list is non-empty.
            saveNewsList(fcmPush)
        } else if (fcmPush.noticeType == "41") {
            // Type 41 without mixed data is saved whole.
            if (fcmPush.mixNewsArgument.isNotEmpty()) {
                val mixList = fcmPush.getMixNewsListFromJson()
                // Timestamps count down from the current millisecond, one per item, so the stored
                // items get distinct, descending times in list order. Example: three items at 1000
                // get 1000, 999 and 998.
                var mixCount = System.currentTimeMillis()
                // Each item is a pair of kind and payload.
                mixList?.forEach { item ->
                    // 1: 新闻, 2: 安全提醒, 3: 地震
                    when (item.first) {
                        1 -> {
                            val news = item.second
                            // A news item whose payload is not a PushNews is skipped.
                            if (news is PushNews) {
                                val cloned = fcmPush.clone()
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
                                cloned.timestamp = mixCount--
                                cloned.jumpPape = "1"
                                cloned.dataId = fcmPush.dataId
                                cloned.objType = "0"
                                cloned.dayTime = fcmPush.dayTime
                                cloned.mediaIcon = news.mediaIcon

                                // The item kind ends up in mixNewsArgument, which dispatchPushes
                                // reads to route the clone: 1 news, 2 safety warning, 3
                                // earthquake.
                                cloned.mixNewsArgument = item.first.toString()

                                FcmNotifyManager.saveFcmPushNews(cloned)
                            }
                        }

                        2 -> {
                            val cloned = fcmPush.clone()
                            // Safety and earthquake clones get the current millisecond plus 2 or
                            // plus 3 as their push id, and their payload as text in
                            // safetyWarningMsg or earthquakeInfo.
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

        // A push met while the app is in the foreground stays saved, and the flag is cleared
        // without polling pendingIds.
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
            // The push is already saved; requestShow starts or defers a pass.
            requestShow(fcmPush)
        }
    }


    /**
     * Entry for pushes that need only the generic checks, in the same order as showPushBasic but
     * reporting through Analytics.
     */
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

        // On a null config the lambda reports NOTICE_TYPE_10 and drains, and return hands back its
        // Unit result, which ends the method.
        val pushConfig = fcmPush.pushConfigFromJson ?: return {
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

        // Saved before the interval check, so an interval refusal leaves it stored.
        FcmNotifyManager.saveFcmPushNews(fcmPush)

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

        requestShow(fcmPush)
    }


    fun showWeatherPush(eventFun: String, fcmPush: FcmPush) {
        // Weather entry: a user with weatherNotice 0 is refused with NOTICE_TYPE_16; with no user
        // the check is skipped.
        val user = UserManager.getUser()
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

        val pushConfig = fcmPush.pushConfigFromJson ?: return {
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
        // key_last_push_weather_warning_time is the key showWeatherWarning hands to afterPushToDo;
        // a missing or unreadable value reads as 0.
        val lastPushTime =
            try {
                MMKV.defaultMMKV().decodeLong("key_last_push_weather_warning_time")
            } catch (e: Exception) {
                0L
            }

        val isToday = DateUtils.isToday(lastPushTime)

        // When a weather warning was already shown today, the interval, foreground and orientation
        // checks are skipped and the push goes straight to requestShow. These checks apply only to
        // the first warning of the day.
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
     * Removes the stored push and writes a push news record: the existing news row when the
     * database has one for this id, otherwise a row built from the push fields. newsId goes
     * through toLong, so a non-numeric id throws to the caller.
     */
    suspend fun loadNewsForPush(push: FcmPush) {
        FcmNotifyManager.deleteNewsByPushId(push.pushId)
        val newsId = push.newsId.toLong()

        // The cached news row is preferred over the push's own fields.
        val cached = pushSettings.getNewsByNewsId(newsId)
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


    /**
     * Builds and posts a comment interaction notice for one push with its preloaded image. Message
     * style shows the content as a message from a shortcut created for the sender; the standard
     * layout shows the title, the content, the image and shortened big text. Interaction types 3
     * and 5 get one check-now action, and every other type gets a reply action and a yes action.
     * After posting, it reports Sum_CommentPush_Show, calls afterPushToDo, removes the stored push
     * and, for message style, removes the shortcut a second later.
     */
    class ShowCommentPushJob(
        private val push: FcmPush,
        private val eventFun: String,
        private val bitmap: Bitmap?,
        private val pushTask: PushNotifyTask
    ) {
        suspend fun run() {
            // Seconds since the epoch, reduced modulo Int.MAX_VALUE. Two comment notices in the
            // same second share the id, and the second replaces the first.
            val notifyId = (System.currentTimeMillis() / 1000 % Int.MAX_VALUE).toInt()
            // A missing config means message style and no config silence.
            val config = push.pushConfigFromJson
            val application = NewsApplication.getApplication()
            val n = try {
                NotificationHelper.let { PushNotify ->
                    val sid = PushNotify.createShortcut(
                        application,
                        push.noticeType,
                        push.userId,
                        push.title,
                        bitmap
                    )
                    // The channel is requested with the user's current mute state before each
                    // build.
                    NotificationChannelHelper.createChannel(
                        application,
                        "notice_notification",
                        "NOTICE Notification",
                        NotificationManager.IMPORTANCE_HIGH,
                        (UserManager.getUser()?.isMute == true)
                    )
                    // A random request code; the reply action uses the next value, so the two
                    // actions keep separate PendingIntents. Int.MAX_VALUE + 1 wraps to
                    // Int.MIN_VALUE, which is still distinct.
                    val pushId = Random.nextInt()
                    val pendingIntent = PushIntentFactory.getFcmClickPendingIntent(
                        application,
                        pushId,
                        eventFun,
                        notifyId,
                        push,
                        null
                    )
                    val isMultiStyle = config?.isMessageStyle ?: true
                    val builder = NotificationBuilder(application, "notice_notification")
                    builder.setSmallIcon(DrawableIds.ic_notice)
                    builder.setColor(PushNotify.getNoticeColor(application))
                    // Silence follows isDndTime() first and the config's isSilentPush otherwise.
                    if (NotificationChannelHelper.isDndTime()) {
                        builder.setSilent(true)
                    } else {
                        if (config?.isSilentPush == true) {
                            builder.setSilent(true)
                        }
                    }
                    builder.setGroup("push_" + System.currentTimeMillis())
                    builder.setAutoCancel(true)
                    builder.setTicker(push.title)
                    if (isMultiStyle) {
                        val personName = push.title
                        // The person icon is the preloaded image, or the app logo when it is null.
                        val icon = if (bitmap == null) {
                            IconCompat.createWithResource(application, DrawableIds.ic_logo)
                        } else {
                            IconCompat.createWithBitmap(bitmap)
                        }
                        val conversationBuilder = PersonSource().apply {
                            this.name = personName
                            this.icon = icon
                            this.uri = null
                            this.key = sid
                            this.isBot = false
                            this.isImportant = true
                        }
                        builder.addPerson(conversationBuilder)
                        builder.setShortcutId(sid)
                        val conversationStyle = MessagingStyleSource(conversationBuilder)
                        conversationStyle.isGroupConversation = false
                        conversationStyle.addMessage(
                            MessagingStyleSource.Message(
                                push.content,
                                System.currentTimeMillis(),
                                conversationBuilder
                            )
                        )
                        builder.setStyle(conversationStyle)
                        builder.setLocusId(
                            LocusIdCompat(
                                sid
                            )
                        )
                        builder.setCategory(Notification.CATEGORY_MESSAGE)
                        // Dismissing the notice fires a delete intent that carries the shortcut
                        // id.
                        builder.setDeleteIntent(
                            PushIntentFactory.getShortcutDeletePendingIntent(
                                application,
                                notifyId,
                                sid
                            )
                        )
                    } else {
                        builder.setContentTitle(push.title)
                        builder.setContentText(push.content)
                        if (bitmap != null) {
                            builder.setLargeIcon(bitmap)
                        }
                        val bigText = BigTextStyleSource().apply {
                            this.bigText = NotificationBuilder.limitCharSequenceLength(push.content)
                        }
                        builder.setStyle(bigText)
                    }
                    when (push.interactiveType) {
                        "3", "5" -> {
                            builder.addAction(
                                0, application.getString(
                                    StringRes.App_Weather_CheckNow
                                ), pendingIntent
                            )
                        }
                        else -> {
                            // The extra "1" marks the reply action's intent.
                            val pendingIntent2 = PushIntentFactory.getFcmClickPendingIntent(
                                application,
                                pushId + 1,
                                eventFun,
                                notifyId,
                                push,
                                "1"
                            )
                            builder.addAction(
                                0,
                                application.getString(StringRes.App_Comment_Reply),
                                pendingIntent2
                            )
                            builder.addAction(
                                0,
                                application.getString(StringRes.App_Comment_Yes),
                                pendingIntent
                            )
                        }
                    }
                    builder.setContentIntent(
                        pendingIntent
                    )
                    builder.build()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return
            try {
                val app = NewsApplication.getApplication()
                // A build failure returns before this point; a posting failure is printed and the
                // steps after it are skipped.
                NotificationManagerCompat.from(
                    app
                ).notify(notifyId, n)
                AnalyticsReporter.reportEventWithParams("Sum_CommentPush_Show", "From", eventFun)
                pushTask.pushHelper.afterPushToDo(
                    push.noticeType,
                    null,
                    null,
                    null,
                    notifyId,
                    n,
                    ""
                )
                // Removes the stored push by its id after posting.
                PushNewsManager.deleteNewsByPushId(push.pushId)
                if (config?.isMessageStyle ?: true) {
                    NewsCoroutines.ioScope.launch {
                        RemoveCommentShortcutJob(n).run()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        class RemoveCommentShortcutJob(private val notification: Notification) {
            /**
             * Waits one second and then removes the notice's dynamic shortcut. If the delay is
             * cancelled, runCatching captures the cancellation, onSuccess does not run and the
             * shortcut stays.
             */
            suspend fun run() {
                runCatching {
                    delay(1000)
                }.onSuccess {
                    runCatching {
                        NewsApplication.getBaseContext().getSystemService(
                            ShortcutManager::class.java
                        )?.removeDynamicShortcuts(listOf(notification.shortcutId))
                    }
                }
            }
        }
    }
}

/** The person/child detail as the warning push shows it (type 3 = missing child, as the generic child warning). */
private fun com.telrenia.android.localnews.network.rsp.ChildInfoDetail.toPushMessage(type: Int = 3) =
    SafetyWarningMessage(type, id, userName, age, photo, details, publishTime)

/**
 * Converts a person record to a warning message with the type the caller supplies: 1 from
 * sendSafetyWarningType1, 2 from sendSafetyWarningType2.
 */
private fun com.telrenia.android.localnews.network.rsp.PersonInfoDetail.toPushMessage(type: Int) =
    SafetyWarningMessage(type, id, userName, age, photo, details, publishTime)

/** The interactive push's sender: FcmPush keeps it as userId (the fcm_push table's from_user_id). */
private val FcmPush.fromUserId: Long
    get() = userId

// GUESS: the tree holds no actionType / actionId for FcmPush; only their call site (the
// interactive push). The pushed object's type and news id stand for them.
private val FcmPush.actionType: String
    get() = objType

private val FcmPush.actionId: String
    get() = newsId

// GUESS: the tree holds no body for this; only its call site (after a top news push is shown);
// nothing in the tree reads what it would record.
@Suppress("UNUSED_PARAMETER")
private fun DateUtils.markPushShown(time: Long) {
}
