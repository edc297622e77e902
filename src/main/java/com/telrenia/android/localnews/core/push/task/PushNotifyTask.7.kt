package com.telrenia.android.localnews.core.push.task

import account.UserStore
import android.app.KeyguardManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.text.SpannableStringBuilder
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import bp.a0_2
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.PushEarthquakeMessage
import com.telrenia.android.localnews.model.SafetyWarningMessage
import com.telrenia.android.localnews.network.ApiServiceManager
import com.tencent.mmkv.MMKV
import app.zalvevan.CrimeMapLabels
import dispatch.PushDispatchScope
import app.fcm.FcmNotifyManager
import java.util.TimeZone
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.locale.LanguageManager
import localpush.LocalPushTask
import app.push.NotificationHelper
import app.push.PushIntentFactory
import repository.PushRepository
import com.telrenia.android.localnews.R
import settings.SettingsRepository
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.util2.ImageUtils
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import app.util2.NotificationChannelHelper
import utils.makeBoldSpans

class PushNotifyTask {
    val pushStore = PushRepository()
    val pushSettings = SettingsRepository
    val channel = PushDispatchScope
    var busy = false
    var earthquakeEnabled = false
    var dailyPaperEnabled = false
    var cancelled = false
    var cancelled2 = false
    var failed = false

    var dailyPaperBusy = false
    /**
     * The queue is bounded to 100 ids.
     */
    val pendingIds = LinkedBlockingQueue<Int>(100)
    val counter = AtomicInteger(0)

    val pushHelper = LocalPushTask()

    //region handle news
    suspend fun handleCrimeReport(
        fcmPush: FcmPush,
        noticeType: String
    ) {
        fcmPush.crimeMapReportJson
        val message = fcmPush.crimeMapReportFromJson
        val messageJson = fcmPush.crimeMapReportJson
        try {
            // The raw JSON is stored before parsing is checked, so even a payload that fails to
            // parse is kept. Storage errors are ignored.
            MMKV.defaultMMKV().encode("INTENT_KEY_CRIME_REPORT_JSON", messageJson)
        } catch (e: Exception) {
            e.toString()
        }
        // A report that does not parse shows nothing, and the pending queue is drained.
        if (message == null) {
            drainPending(this)
            return
        }
        message.toString()
        // Without a push config nothing is shown.
        val barItem = fcmPush.pushConfigFromJson ?: return
        barItem.pushType = fcmPush.noticeType

        // When the screen state does not allow showing, the failure is reported with its code and
        // the queue is drained.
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
        val app = NewsApplication.baseContext
        val pushId = fcmPush.pushId
        val newsPush =
            kotlin.runCatching {
                val drawableRes =
                    CrimeMapLabels.crimeTypeIcons[a0_2.F(message.list)?.topCategory ?: ""]
                        ?: R.drawable.ic_incidents

                val (show, result) =
                    if (message.count2 > 0) {
                        val differ =
                            if (message.count1 >= message.count2) message.count1 - message.count2
                            else message.count2 - message.count1
                        // Integer percentage of change relative to count2, truncated. For example,
                        // 15 against 10 gives 50 and increase, 5 against 10 gives 50 and decrease,
                        // and 7 against 3 gives 133.
                        val result = (differ * 100) / message.count2
                        val show =
                            if (message.count1 >= message.count2) app.getString(R.string.App_Map_Report_increase) else app.getString(
                                R.string.App_Map_Report_decrease
                            )
                        show to result
                    } else
                        (app.getString(R.string.App_Map_Report_increase) to if (message.count1 == 0) 0 else 100)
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

                NotificationHelper.initChannels(NewsApplication.application)
                val channelId = if (
                    NotificationHelper.isMaxFlagEnabled(barItem)
                )
                    NotificationChannelHelper.getMaxChannelId(barItem)
                else
                    NotificationChannelHelper.getChannelId(barItem)
                val contentIntent: PendingIntent = PushIntentFactory.getReportPendingIntent(
                    app,
                    pushId,
                    noticeType,
                    message.forCity
                )

                val isMessageStyle = barItem.isMessageStyle

                // A city report builds a label such as "City, ST 12345". Otherwise only the admin
                // name is used.
                val shortcutLabel = if (message.forCity == 1) {
                    var shortcutLabel = ""
                    if (message.cityName.isNotEmpty()) {
                        shortcutLabel += message.cityName + ", "
                    }
                    if (message.adminCode.isNotEmpty()) {
                        shortcutLabel += message.adminCode
                    } else if (message.adminName.isNotEmpty()) {
                        shortcutLabel += message.adminName
                    }
                    if (message.postalCode.isNotEmpty()) {
                        val userLanguage =
                            LanguageManager.userLanguage
                        // Postal codes are left out of the label when the user language is "jp" or
                        // "kr".
                        if (userLanguage != "jp" && userLanguage != "kr") {
                            shortcutLabel += " ${message.postalCode}"
                        }
                    }
                    shortcutLabel
                } else
                    "${message.adminName}"

                val icon =
                    ImageUtils.drawableToBitmap(ContextCompat.getDrawable(app, drawableRes))

                val notificationBuilder = NotificationCompat.Builder(
                    NewsApplication.application,
                    channelId
                ).apply {
                    setSmallIcon(R.drawable.ic_notice)
                    setColor(NotificationHelper.getNoticeColor(app))
                    val user = UserStore.getUser()
                    // Quiet hours in do-not-disturb mode: 23:00 to 07:00
                    if (user != null && user.isDNDMode &&
                        DateUtils.secondsOfDay().let { it in 82800L until 86400L || it in 0L until 25200L }
                    ) {
                        setSilent(true)
                    } else if (barItem.isSilentPush) {
                        setSilent(true)
                    }
                    setAutoCancel(true)
                    // A group key built from the current time keeps this post from being bundled
                    // with earlier pushes.
                    setGroup("push_" + System.currentTimeMillis())
                    setTicker(shortcutLabel)
                }

                if (isMessageStyle) {
                    val user = UserStore.getUser()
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

                    val messagingStyle = NotificationCompat.MessagingStyle(person).apply {
                        setGroupConversation(false)
                        setConversationTitle(shortcutLabel)

                        // Both lines share one sender and the same timestamp, so they read as one
                        // conversation.
                        addMessage(NotificationCompat.MessagingStyle.Message(notice1, System.currentTimeMillis(), person))
                        addMessage(NotificationCompat.MessagingStyle.Message(notice2, System.currentTimeMillis(), person))
                    }

                    notificationBuilder
                        .addPerson(person)
                        .setCategory("msg")
                        .setShortcutId(shortcutId)
                        .setStyle(messagingStyle)
                        .setDeleteIntent(
                            PushIntentFactory
                                .getShortcutDeleteBroadcastPendingIntent(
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
                        // Resident pushes are marked ongoing, so they cannot be swiped away.
                        if (barItem.isResident)
                            flags = flags or Notification.FLAG_ONGOING_EVENT
                    }
            }.onFailure {
                it.toString()
            }.getOrNull()

        // Any failure while building the notification ends here, with nothing shown or recorded.
        newsPush ?: return

        FcmNotifyManager.trimNotifications()
        // The fixed id 10013 is also used for the delete intent and afterPushToDo, so a new crime
        // report replaces the previous one.
        NotificationHelper.showNotification(10013, newsPush)

        // Only messaging-style posts create a shortcut, so only they need a cleanup.
        if (barItem.isMessageStyle)
            NewsCoroutines.mainScope.launch {
                newsPush.crimeMapShortcutCleanupCoroutine(noticeType)
            }

        // The config and date are saved only after the notification was shown.
        MmkvHelper.putObject(
            barItem,
            "key_daily_paper_config"
        )
        MmkvHelper.putString(
            "key_last_push_cirme_report_date2",
            DateUtils.formatDate(System.currentTimeMillis())
        )

        pushHelper.afterPushToDo(
            fcmPush.noticeType,
            barItem,
            "key_last_push_cirme_report_time2",
            noticeType,
            10013,
            newsPush,
            ""
        )
        FcmNotifyManager.deleteNewsByNoticeType(fcmPush.noticeType)

        addShowCount(1)
    }

    suspend fun handleEarthquake(
        message: String?
    ) {
        val detail =
            if (message.isNullOrEmpty())
                null
            else {
                withContext(Dispatchers.IO) {
                    ApiServiceManager.earthquakeInfo(message)
                }.data?.data?.info
            }

        val pushMessage = detail?.let {
            PushEarthquakeMessage(
                id = it.id,
                place = it.place,
                magnitude = it.magnitude,
                level = it.level,
                depth = it.depth,
                lat = it.lat,
                lon = it.lon,
                time = it.time,
            )
        } ?: PushEarthquakeMessage(
            time = DateUtils.formatWeekdayDate(
                NewsApplication.baseContext,
                System.currentTimeMillis(),
                TimeZone.getTimeZone("Asia/Tokyo")
            )
        )

        val pushConfig = PushConfig().apply {
            pushType = "28"
            lightScreen = 1
            needSound = 1
            needVibrate = 1
            showExpire = 0
            langscapeDisplay = 1
            receptionDisplay = 1
        }

        // A fallback push goes out when no id was given. When an id was given but the lookup
        // returned nothing, only the pending queue is drained.
        if (message.isNullOrEmpty() || message.isNotEmpty() && detail != null) {
            // The flag is set before sending, so this instance sends at most one earthquake push
            // until it is cleared.
            if (!cancelled) {
                cancelled = true
                sendEarthquakePush(
                    pushMessage, pushConfig,
                    "",
                    "28",
                    "DeepLink_Local",
                    ""
                )

                drainPending(this)
            }
        } else {
            drainPending(this)
        }
    }

    suspend fun handleChildInfo(
        message: String?,
    ) {
        // Failures anywhere here, including the network call, are caught and dropped.
        runCatching {
            if (cancelled2) return@runCatching
            // The flag is set before the fetch, so a failed or empty fetch still blocks later
            // calls on this instance.
            cancelled2 = true

            var warningMessage: SafetyWarningMessage? = null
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
                val fetchResult = withContext(Dispatchers.IO) {
                    ApiServiceManager.childInfo(
                        message
                    )
                }

                // A fetch error returns without sending or draining the queue.
                if (fetchResult.error != null || fetchResult.data == null) {
                    fetchResult.error?.message
                    return@runCatching
                }

                fetchResult.data?.data?.info?.let {
                    warningMessage = it.toPushMessage()
                }
            }

            // A response without info leaves no message, and nothing is sent.
            val pushMessage = warningMessage ?: return@runCatching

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

            // The queue is drained only after a warning was sent.
            drainPending(this@PushNotifyTask)
        }.onFailure {
            it.message
        }
    }

    //endregion news

    companion object PushDispatcherHolder {
        /**
         * Shared single instance, so the cancel flags hold across all callers.
         */
        val instance = PushNotifyTask()
    }
}
