package com.telrenia.android.localnews.core.push.task

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import androidx.core.content.LocusIdCompat
import androidx.core.graphics.drawable.IconCompat
import com.google.gson.internal.h_2
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.push.NotificationHelper
import app.event.ColorRes
import app.push2.PushDataManager
import app.resource.DrawableIds
import app.resource.StringRes
import user.UserUtil
import util.CensoredContent
import app.util2.DateUtils
import app.util2.ImageUtils
import app.util2.NewsCoroutines

object PushNotifyTask {
    var failed: Boolean = false
    var earthquakeEnabled: Boolean = false
    var dailyPaperBusy: Boolean = false
    val channel = PushDataManager
    val counter = AtomicInteger(0)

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

        // Both the system switch and the stored in-app consent must be true; a failure reading
        // MMKV counts as no consent, so nothing is posted.
        if (!hasPermission) return

        val pushConfig = fcmPush.getPushConfigFromJson()

        var notification: Notification? = null
        try {
            val title = fcmPush.title
            val content = fcmPush.content
            val user = UserUtil.getUser()

            // With no signed-in user, the new channel keeps its sound and vibration.
            val isSilenceModel = user?.isMute ?: false
            val mNotificationManager =
                ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            var mChannel: NotificationChannel? =
                mNotificationManager.getNotificationChannel("notice_notification")
            // Once a channel exists, the system ignores later changes to its sound and vibration,
            // so the mute setting only takes effect when the channel is first created here.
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

            // A random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT
            // cannot overwrite the extras of an earlier review notification that is still showing.
            val reqCode = Random.nextInt()
            var jumpPendingIntent: PendingIntent?
            try {
                val intent =
                    MainActivity.createFcmPushIntent(0x25, "Post", fcmPush)
                val flags =
                    PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
                jumpPendingIntent =
                    PendingIntent.getActivity(ctx, reqCode, intent, flags)
            } catch (e: Throwable) {
                e.printStackTrace()
                jumpPendingIntent = null
            }
            // With no push config, the messaging style is used by default.
            val isMessageStyle = pushConfig?.isMessageStyle ?: true

            val builder = NotificationCompat.Builder(ctx, "notice_notification")


            builder.setSmallIcon(DrawableIds.ic_notice)
            builder.setColor(NotificationHelper.getNoticeColor(ctx))
            builder.setAutoCancel(true)
            builder.setDefaults(NotificationCompat.DEFAULT_ALL)
            // A group key made from the current time keeps this notification from being bundled
            // with other pushes.
            builder.setGroup("push_${System.currentTimeMillis()}")
            val user1 = UserUtil.getUser()
            if (user1 != null && user1.isDNDMode) {
                var now = DateUtils.getMillisSinceMidnight()
                // The quiet window wraps past the end of the day, so it is checked as two ranges,
                // from 82800 up to 86400 and from 0 up to 25200; inside it the push is silenced
                // regardless of the push config.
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
            builder.l(title)
            if (isMessageStyle) {
                val sender = IconCompat.createWithResource(ctx, DrawableIds.ic_logo)
                // One id serves as the Person key, the shortcut id and the locus id; the cleanup
                // after posting reads it back from the notification.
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
                val style = NotificationCompat.MessagingStyle(person).setGroupConversation(false).apply {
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

            // Any failure while building leaves notification null, so nothing is posted.
            notification = builder.build()
        } catch (e: Throwable) {
            e.toString()
        }

        notification?.let { notify ->
            try {
                val notificationManagerCompat =
                    NotificationManagerCompat.from(NewsApplication.getApplication())
                // The fixed id 10003 makes each new review notification replace the previous one
                // instead of stacking.
                notificationManagerCompat.notify(10003, notify)
                if (pushConfig?.isMessageStyle ?: true) {
                    // Remove the conversation shortcut once the notification has been posted
                    NewsCoroutines.launch {
                        try {
                            // The delay lets the system take the conversation shortcut before it
                            // is removed. Errors are ignored because the notification is already
                            // shown.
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

    /**
     * 用户封号推送处理
     */
    fun postUserBlockedPush(fcmPush: FcmPush) {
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

        // The id is the current time in seconds, reduced to fit in an Int, so ban pushes in
        // different seconds stack, while two in the same second replace each other.
        val nid = (System.currentTimeMillis() / 1000 % Int.MAX_VALUE).toInt()

        val pushConfig = fcmPush.getPushConfigFromJson()

        var notification: Notification? = null
        try {
            val user = UserUtil.getUser()
            var userName = user?.name ?: ""
            val userIdText = UserUtil.getUser()?.id?.toString() ?: ""
            // The title falls back to the masked id when the user has no name, e.g. no name gives
            // "@U" followed by the masked id. The shortcut id always uses the masked id.
            val censoredId = "U".plus(userIdText.CensoredContent())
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
            val banDay = h_2.f(blackType, blackTime)
            // A banDay of -1 selects the text without a day count; any other value is inserted
            // into the Push1 text. The appeal prompt is appended in both cases.
            val text = if (banDay == -1) StringBuilder(ctx.getString(StringRes.App_UserBlocked_Push2)).apply { append(visitText) }
                .toString() else StringBuilder(ctx.getString(
                StringRes.App_UserBlocked_Push1, banDay.toString()
            )).apply { append(visitText) }.toString()
            val ssb = SpannableString(text)
            // indexOf returns the first match, so the colored span falls on the appended prompt
            // only if the body text does not already contain the same words.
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

            // A fixed request code means each newer ban push updates the extras of any earlier
            // PendingIntent with the same code and intent, so older ban notifications open with
            // the latest push data.
            val requestCode = 30032
            var jumpPendingIntent: PendingIntent?
            try {
                // This must run before the intent is built so the intent carries the "user_block"
                // target.
                fcmPush.setJumpPape("user_block")
                val flags =
                    PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0

                val intent = MainActivity.createFcmPushIntent(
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

            val isMessageStyle = pushConfig?.isMessageStyle ?: true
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

            builder.l(title)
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
                val style = NotificationCompat.MessagingStyle(person).setGroupConversation(false).apply {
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

                val iconCompat = ImageUtils.toIconCompat(
                    ContextCompat.getDrawable(
                        ctx, DrawableIds.push_icon_report
                    )
                )

                builder.setLargeIcon(iconCompat)

                val detail = if (banDay == -1) {
                    ctx.getString(
                        (StringRes.App_UserBlocked_Mention2)
                    )
                } else {
                    val calendar = Calendar.getInstance()
                    // blackTime is treated as epoch milliseconds.
                    calendar.setTimeInMillis(blackTime)
                    ctx.getString(
                        StringRes.App_UserBlocked_Mention1,
                        calendar.get(Calendar.YEAR).toString(),
                        (calendar.get(Calendar.MONTH) + 1).toString(),
                        calendar.get(Calendar.DAY_OF_MONTH).toString(),
                        ctx.getString(StringRes.App_UserBlocked_Appeal1)
                    )
                }
                // The detail text expands only in this plain style; the messaging style shows just
                // the content line.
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
                notificationManagerCompat.notify(nid, notify)
                if (pushConfig?.isMessageStyle ?: true) {
                    NewsCoroutines.launch {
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
}
