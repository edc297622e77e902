package com.telrenia.android.localnews.core.push.task

import app.api.UserManager
import android.app.Notification
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat
import app.mmkv.NewsCategoryRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.LotteryItemMessage
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.PushEarthquakeMessage
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch
import localpush.LocalPushTask
import news.repository.DbNewsRepository
import notice.NoticeNotify
import app.push.NotificationHelper
import app.push.PushIntentFactory
import app.push2.PushDataManager
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import app.util2.NotificationChannelHelper

/**
 * A single shared sender is kept in the companion's `instance`. The status flags below are plain
 * fields with no locking.
 */
class PushNotifyTask {

    var isStarted = false
    var isChecking = false
    var isLoading = false
    var isPaused = false
    var isPending = false
    var isReady = false
    var isShowing = false
    var isSyncing = false

    val pushStore = NewsCategoryRepository()
    val pushSettings = DbNewsRepository.INSTANCE
    val channel = PushDataManager.INSTANCE
    val pushHelper = LocalPushTask()

    /**
     * Bounded to 100 entries. Once full, `offer` returns false and `put` blocks until space frees
     * up.
     */
    val pendingIds = LinkedBlockingQueue<Int>(100)
    val counter = AtomicInteger(0)

    companion object PushDispatcherHolder {
        val instance = PushNotifyTask()
    }

    /**
     * Builds and shows the earthquake alert. Any exception while building is caught, which leaves
     * `notification` null, so that path logs `Sum_FcmPush_ShowFail` and returns. `drainPending`
     * runs on both the failure and success exits.
     */
    suspend fun sendEarthquakePush(
        earthquake: PushEarthquakeMessage?, pushConfig: PushConfig,
        categoryId: String, noticeType: String, eventFun: String, action: String
    ) {
        val context = NewsApplication.getBaseContext()

        var notification: Notification? = null
        if (earthquake != null) {
            runCatching {
                // With an empty place the title is the bare string; otherwise the place is
                // appended in parentheses.
                val tag = if (earthquake.place.isEmpty()) {
                    context.getString(R.string.App_JP_Earthquake7)
                } else {
                    "${context.getString(R.string.App_JP_Earthquake7)} (${earthquake.place})"
                }

                val messages = ArrayList<String>()
                // The time line is always added, so `messages` is never empty here, and
                // `messages[0]` below always exists.
                messages.add(context.getString(R.string.App_JP_Earthquake9) + "：${earthquake.time}")
                // Level, magnitude, depth and coordinates appear only when the event has an id.
                // Without one, the body is just the time line.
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

                    val pendingIntent = PushIntentFactory.getEarthquakePendingIntent(
                        context, categoryId, eventFun, earthquake.id, earthquake.mixType
                    )

                    val msgStyle = pushConfig.isMessageStyle()
                    val builder = NotificationCompat.Builder(
                        NewsApplication.getApplication(),
                        channelId
                    )
                    builder.setSmallIcon(R.drawable.ic_notice)
                    builder.setColor(NotificationHelper.getNoticeColor(context))

                    // DND 静音判断
                    val user = UserManager.getUser()
                    // With DND on, the night window only adds to the config's own silent flag. The
                    // result is silent if the value is in [82800, 86400) or [0, 25200), or if
                    // `isSilentPush()` is true. With DND off, only `isSilentPush()` decides.
                    var isSilent = false
                    if (user?.isDNDMode() == true) {
                        val seconds = DateUtils.getMillisSinceMidnight()
                        if ((seconds in (23 * 3600L until 24 * 3600L)) || (seconds in (0L until 7 * 3600L))) {
                            isSilent = true
                        } else if (pushConfig.isSilentPush()) {
                            isSilent = true
                        }
                    } else if (pushConfig.isSilentPush()) {
                        isSilent = true
                    }
                    builder.setSilent(isSilent)

                    builder.setAutoCancel(true)
                    // The timestamp makes each group key distinct, so the system does not bundle
                    // this alert with other notifications from the app.
                    builder.setGroup("push_" + System.currentTimeMillis())
                    builder.setTicker(tag)

                    val bitmap = R.drawable.earchquake
                    // `get()` blocks until the bitmap is decoded. On failure `img` is null: the
                    // person icon falls back to `ic_logo`, and the inbox layout gets no large
                    // icon.
                    val img = runCatching {
                        Glide.with(context).asBitmap().load(bitmap)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                    }.onFailure {
                        it.printStackTrace()
                    }.getOrNull()

                    if (msgStyle) {
                        val text = messages.joinToString("\n") { it }
                        val user = UserManager.getUser()
                        // The returned shortcut id is also used as the person key and as the
                        // notification's shortcut id. This ties the conversation to that shortcut.
                        val managedShortcut = NotificationHelper.createShortcut(
                            context, "28", user?.getId() ?: 0L, tag, img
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

                        val msgStyle = NotificationCompat.MessagingStyle(person).apply {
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
                    // `FLAG_NO_CLEAR` keeps a resident alert from being removed by a clear-all.
                    if (pushConfig.isResident()) {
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
        // A fixed id, so a newer earthquake alert replaces the one already shown instead of
        // stacking.
        val id = 10020
        NotificationHelper.showNotification(id, notification!!)

        // Notice type "41" removes stored news by push id; every other type removes by notice
        // type.
        if (noticeType == "41") {
            NoticeNotify.deleteNewsByPushId(categoryId)
        } else {
            NoticeNotify.deleteNewsByNoticeType(noticeType)
        }

        addShowCount(1)
        MmkvHelper.putObject(pushConfig, "key_daily_paper_config")
        pushHelper.afterPushToDo(
            noticeType,
            pushConfig,
            "key_last_push_earthquake_time",
            eventFun,
            id,
            notification!!,
            action
        )
        // The shortcut exists only in the messaging layout, so it is removed only then, on the IO
        // scope after the notification has been posted.
        if (pushConfig.isMessageStyle()) {
            NewsCoroutines.ioScope.launch {
                NotificationHelper.removeEarthquakeShortcut(notification!!)
            }
        }
        drainPending(this)
    }

    /**
     * Same flow as the earthquake alert. A null or empty list, or any exception while building,
     * ends in the show-fail event.
     */
    suspend fun sendLotteryPush(
        lotteries: List<LotteryItemMessage>?,
        pushConfig: PushConfig,
        categoryId: String,
        noticeType: String,
        eventFun: String
    ) {
        val context = NewsApplication.getBaseContext()

        var notification: Notification? = null
        if (!lotteries.isNullOrEmpty()) {
            runCatching {
                // Sorted by date, then name, and only the first two are kept. With three items
                // dated A, A, B, the two dated A are shown, ordered by name.
                val messages = lotteries.sortedWith(
                    compareBy<LotteryItemMessage> { it.date }.thenBy { it.name }
                ).take(2)
                val titles = arrayOf(
                    R.string.App_BR_LotteryPush1,
                    R.string.App_BR_LotteryPush2,
                    R.string.App_BR_LotteryPush3,
                    R.string.App_BR_LotteryPush4,
                    R.string.App_BR_LotteryPush5,
                    R.string.App_BR_LotteryPush6
                )
                // One of six titles is picked at random on each call.
                val tag = context.getString(titles.random())

                NotificationHelper.createNotificationChannels(NewsApplication.getApplication())
                val channelId = if (NotificationHelper.isMaxFlagEnabled(pushConfig)) {
                    NotificationChannelHelper.getMaxChannelId(pushConfig)
                } else {
                    NotificationChannelHelper.getChannelId(pushConfig)
                }

                val pendingIntent =
                    PushIntentFactory.getFcmPendingIntent(context, categoryId, eventFun)

                val msgStyle = pushConfig.isMessageStyle()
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
                    } else if (pushConfig.isSilentPush()) {
                        isSilent = true
                    }
                } else if (pushConfig.isSilentPush()) {
                    isSilent = true
                }
                builder.setSilent(isSilent)
                builder.setAutoCancel(true)
                builder.setGroup("push_" + System.currentTimeMillis())
                builder.setTicker(tag)

                val bitmap = R.drawable.lottery
                val img = runCatching {
                    Glide.with(context).asBitmap().load(bitmap)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                }.onFailure {
                    it.printStackTrace()
                }.getOrNull()

                if (msgStyle) {
                    // Each lottery line is followed by the `App_BR_LotteryPush7` line, which
                    // matches the inbox layout below.
                    val text = messages.joinToString("\n") { it.pushMessage(context) }
                        .plus("\n")
                        .plus(context.getString(R.string.App_BR_LotteryPush7))
                    val user = UserManager.getUser()
                    val managedShortcut = NotificationHelper.createShortcut(
                        context, "29", user?.getId() ?: 0L, tag, img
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

                    val msgStyle = NotificationCompat.MessagingStyle(person).apply {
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
                    img?.let { builder.setLargeIcon(it) }
                    builder.setContentTitle(tag)
                    // The inbox layout uses the title as both the content title and the collapsed
                    // text.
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
                if (pushConfig.isResident()) {
                    notification!!.flags =
                        notification!!.flags or Notification.FLAG_NO_CLEAR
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
        // A fixed id, so each lottery alert replaces the previous one.
        val id = 10019
        NotificationHelper.showNotification(id, notification!!)
        // Unlike the other two senders, this one always removes by notice type and does not store
        // the config.
        NoticeNotify.deleteNewsByNoticeType(noticeType)

        addShowCount(1)

        pushHelper.afterPushToDo(
            noticeType,
            pushConfig,
            "key_last_push_lottery_time",
            eventFun,
            id,
            notification!!,
            ""
        )

        if (pushConfig.isMessageStyle()) {
            NewsCoroutines.ioScope.launch {
                NotificationHelper.removeLotteryShortcut(notification!!)
            }
        }
        drainPending(this)
    }

    /**
     * Building is delegated to `buildSafetyWarningNotification`. A null result takes the show-fail
     * path.
     */
    suspend fun sendSafetyWarningPush(
        fcmPush: FcmPush,
        pushConfig: PushConfig,
        categoryId: String,
        eventFun: String,
        action: String
    ) {
        val context = NewsApplication.getBaseContext()
        val safety = fcmPush.getSafetyWarningMsgFromJson()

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
        // A fixed id, so a newer safety warning replaces the shown one.
        val id = 10018
        NotificationHelper.showNotification(id, notification)
        // `eventFun` is what is compared with "41" and passed as the notice type for deletion
        // here. `afterPushToDo` receives `fcmPush.getNoticeType()` instead.
        if (eventFun == "41") {
            NoticeNotify.deleteNewsByPushId(categoryId)
        } else {
            NoticeNotify.deleteNewsByNoticeType(eventFun)
        }
        addShowCount(1)
        MmkvHelper.putObject(pushConfig, "key_daily_paper_config")

        pushHelper.afterPushToDo(
            fcmPush.getNoticeType(),
            pushConfig,
            "key_last_push_safety_warning_time",
            action,
            id,
            notification,
            fcmPush.getMixNewsArgument()
        )

        if (pushConfig.isMessageStyle()) {
            NewsCoroutines.ioScope.launch {
                NotificationHelper.removeSafetyWarningShortcut(
                    notification
                )
            }
        }
        drainPending(this)
    }

}
