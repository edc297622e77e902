package com.telrenia.android.localnews.core.push.task

import android.app.Notification
import android.app.NotificationManager
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import androidx.core.graphics.drawable.IconCompat
import app.api.UserManager
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import h0.p_2
import h0.q_2
import h0.t_2
import h0.w_2
import h0.z_2
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.push.PushIntentFactory
import repository.PushNewsManager
import app.resource.DrawableIds
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.NotificationChannelHelper

class PushNotifyTask {

    class ShowCommentPushJob(
        private val push: FcmPush,
        private val eventFun: String,
        private val bitmap: Bitmap?,
        private val pushTask: PushNotifyTask
    ) {
        suspend fun run() {
            // Seconds since epoch reduced modulo Int.MAX_VALUE so the id fits an Int. For example,
            // 1_700_000_000_123 ms gives 1_700_000_000, which is below 2_147_483_647 and kept as
            // is. Two pushes shown in the same second get the same id.
            val notifyId = (System.currentTimeMillis() / 1000 % Int.MAX_VALUE).toInt()
            val config = push.getPushConfigFromJson()
            val application = NewsApplication.getApplication()
            // Any exception while building yields null and returns at the elvis, so nothing is
            // posted, reported or deleted for this push.
            val n = try {
                notice.PushNotify.let { PushNotify ->
                    val sid = PushNotify.createShortcut(
                        application,
                        push.noticeType,
                        push.userId,
                        push.title,
                        bitmap
                    )
                    NotificationChannelHelper.createChannel(
                        application,
                        "notice_notification",
                        "NOTICE Notification",
                        NotificationManager.IMPORTANCE_HIGH,
                        (UserManager.getUser()?.isMute == true)
                    )
                    // The second click intent uses pushId + 1 so its request code differs from the
                    // first. At Int.MAX_VALUE the sum wraps to Int.MIN_VALUE and still differs.
                    val pushId = Random.nextInt()
                    val pendingIntent = PushIntentFactory.getFcmClickPendingIntent(
                        application,
                        pushId,
                        eventFun,
                        notifyId,
                        push,
                        null
                    )
                    // A missing config defaults to message style. The check before shortcut
                    // removal uses the same default and must stay in step with this one.
                    val isMultiStyle = config?.isMessageStyle ?: true
                    val builder = q_2(application, "notice_notification")
                    builder.y.run {
                        icon = DrawableIds.ic_notice
                    }
                    builder.q = PushNotify.getNoticeColor(application)
                    // Both branches set the same flag: during DND time, or when the config marks
                    // the push silent.
                    if (NotificationChannelHelper.isDndTime()) {
                        builder.z = true
                    } else {
                        if (config?.isSilentPush == true) {
                            builder.z = true
                        }
                    }
                    // The value differs per millisecond, so separate pushes do not share it.
                    builder.m = "push_" + System.currentTimeMillis()
                    builder.e(true)
                    builder.l(push.title)
                    if (isMultiStyle) {
                        val personName = push.title
                        // Without a bitmap, the app logo stands in as the person icon.
                        val icon = if (bitmap == null) {
                            IconCompat.createWithResource(application, DrawableIds.ic_logo)
                        } else {
                            IconCompat.a(bitmap)
                        }
                        val conversationBuilder = z_2().apply {
                            this.a = personName
                            this.b = icon
                            this.c = null
                            this.d = sid
                            this.e = false
                            this.f = true
                        }
                        builder.b(conversationBuilder)
                        builder.v = sid
                        val conversationStyle = t_2(conversationBuilder)
                        conversationStyle.g = false
                        conversationStyle.d(
                            t_2.d_2(
                                push.content,
                                System.currentTimeMillis(),
                                conversationBuilder
                            )
                        )
                        builder.k(conversationStyle)
                        builder.w =
                            i0.b_2(
                                sid
                            )
                        builder.o = Notification.CATEGORY_MESSAGE
                        builder.y.deleteIntent =
                            PushIntentFactory.getShortcutDeleteBroadcastPendingIntent(
                                application,
                                notifyId,
                                sid
                            )
                    } else {
                        builder.g(push.title)
                        builder.f(push.content)
                        if (bitmap != null) {
                            builder.j(bitmap)
                        }
                        val bigText = p_2().apply {
                            c = q_2.d(push.content)
                        }
                        builder.k(bigText)
                    }
                    // Types "3" and "5" get a single action that reuses the main click intent. All
                    // others get a reply action with extra "1" plus a second action on the main
                    // intent.
                    when (push.interactiveType) {
                        "3", "5" -> {
                            builder.a(
                                0, application.getString(
                                    StringRes.App_Weather_CheckNow
                                ), pendingIntent
                            )
                        }
                        else -> {
                            val pendingIntent2 = PushIntentFactory.getFcmClickPendingIntent(
                                application,
                                pushId + 1,
                                eventFun,
                                notifyId,
                                push,
                                "1"
                            )
                            builder.a(
                                0,
                                application.getString(StringRes.App_Comment_Reply),
                                pendingIntent2
                            )
                            builder.a(
                                0,
                                application.getString(StringRes.App_Comment_Yes),
                                pendingIntent
                            )
                        }
                    }
                    builder.g =
                        pendingIntent
                    builder.c()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return
            // Posting, reporting, cleanup and deletion run in order. The first failure skips the
            // rest and is only printed.
            try {
                val app = NewsApplication.getApplication()
                w_2(
                    app
                ).b(notifyId, n)
                AnalyticsReporter.reportEventWithParams("Sum_CommentPush_Show", "From", eventFun)
                pushTask.pushHandler.afterPushToDo(
                    push.noticeType,
                    null,
                    null,
                    null,
                    notifyId,
                    n,
                    ""
                )
                // The stored news is deleted only after the notification was posted and reported.
                PushNewsManager.deleteNewsByPushId(push.pushId)
                if (config?.isMessageStyle ?: true) {
                    // Launched on the IO scope, so run() returns without waiting for the delayed
                    // removal.
                    NewsCoroutines.ioScope.launch {
                        RemoveCommentShortcutJob(n).run()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Removes the dynamic shortcut that the notification references, one second after the
         * notification is posted.
         */
        class RemoveCommentShortcutJob(private val notification: Notification) {
            suspend fun run() {
                // If the delay is cancelled, runCatching catches it, onSuccess is skipped and the
                // shortcut stays.
                runCatching {
                    delay(1000)
                }.onSuccess {
                    // Failures from the shortcut service are ignored. A null service leaves the
                    // shortcut in place.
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
