/*
 * Builds and shows one system notification for a single FCM push, then records and reports the
 * result. Images are loaded first, at sizes chosen by whether the push uses messaging style. A
 * push with notice type "3" and group "4" or "9" is built by NotificationHelper; every other push
 * is built here with NotificationCompat. A null notification takes the show-fail path, which
 * reports the failure and drains the task's pending work. A shown notification is appended to the
 * shared pushResults list, persisted, reported to several event trackers, and handed back to
 * pushTask.
 */
package app.push3

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat
import app.api.UserManager
import app.fcm.FcmNotifyManager as PushShowState
import app.push.NotificationHelper
import app.push.PushIntentFactory
import app.resource.DrawableIds
import app.resource.StringRes
import app.util2.Analytics
import app.util2.DateUtils
import app.util2.ImageProcessor
import app.util2.MmkvHelper as MySpUtils
import app.util2.NewsCoroutines
import app.util2.NotificationChannelHelper
import app.util2.RoundCornerTransformation
import app.util2.dpToPx
import app.util2.formatCompactNumber
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.PushResult
import com.telrenia.android.localnews.network.event.CoustomNewsPushEvent
import com.telrenia.android.localnews.network.event.MediaNewsEvent
import com.telrenia.android.localnews.network.event.NewsletterEvent
import com.telrenia.android.localnews.network.rsp.User
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * config drives channel choice, silence and the resident flag, while originalConfig is only
 * forwarded to afterPushToDo. pushResults is mutated: each shown push is appended and the whole
 * list is saved again.
 */
class PushNewsFromFcmTask(
    private val push: FcmPush,
    private val config: PushConfig,
    private val eventFun: String,
    private val pushResults: ArrayList<PushResult>,
    private val pushTask: PushNotifyTask,
    private val originalConfig: PushConfig,
) {

    /**
     * Runs the whole pipeline inline: image loading, building, showing, then reporting. The Glide
     * avatar loads block on submit().get(), so the function has to be called off the main thread;
     * a load that fails there only leaves that avatar null, because the exception is caught.
     */
    suspend fun pushNewsFromFcm() {
        val noticeId: Int = push.noticeId
        // The notice id is read once here; the same value is later passed to showNotification and
        // afterPushToDo.
        push.mNoticeId = noticeId
        // In messaging style, bitmap1 is the sender avatar and saveBitmapAsJpeg is the Uri of an
        // image attached to a message. Otherwise, bitmap1 is the expanded big picture and
        // bitmapResult is the collapsed large icon.
        val bitmap1: Bitmap?
        val bitmapResult: Bitmap?
        val saveBitmapAsJpeg: Uri?
        if (push.isMessageStyle) {
            // A 50dp square avatar with a corner value of 25dp, which is half its side.
            bitmap1 = ImageProcessor.loadBitmap(
                dpToPx(50).toInt(),
                dpToPx(50).toInt(),
                dpToPx(25).toInt(),
                NewsApplication.appContext,
                push.mediaIcon
            )
            // imgUrl is tried first, and tsfImgUrl only when that load returns null. Here a width
            // of 0 is passed alongside a 96dp height.
            val bitmap2: Bitmap? = ImageProcessor.loadBitmap(
                0,
                dpToPx(96.0f).toInt(),
                20,
                NewsApplication.appContext,
                push.imgUrl
            ) ?: ImageProcessor.loadBitmap(
                0,
                dpToPx(96.0f).toInt(),
                20,
                NewsApplication.appContext,
                push.tsfImgUrl
            )
            if (bitmap2 == null) {
                saveBitmapAsJpeg = null
            } else {
                // The image is written to a file so it can be attached to a message by Uri. The
                // name joins pushId and timestamp, so pushId "a1" with timestamp 1700 becomes
                // "a1_1700".
                saveBitmapAsJpeg = ImageProcessor.saveBitmapAsJpeg(
                    NewsApplication.appContext,
                    bitmap2,
                    push.pushId + "_" + push.timestamp
                )
            }
            // Messaging style sets no large icon.
            bitmapResult = null
        } else {
            // A 344x180dp banner with corner value 16, using the same imgUrl-then-tsfImgUrl
            // fallback.
            val bitmap4: Bitmap? = ImageProcessor.loadBitmap(
                dpToPx(344.0f).toInt(),
                dpToPx(180.0f).toInt(),
                16,
                NewsApplication.appContext,
                push.imgUrl
            ) ?: ImageProcessor.loadBitmap(
                dpToPx(344.0f).toInt(),
                dpToPx(180.0f).toInt(),
                16,
                NewsApplication.appContext,
                push.tsfImgUrl
            )
            bitmap1 = bitmap4
            // A separate 50dp thumbnail of the same source image is loaded for the collapsed large
            // icon, not scaled down from the banner.
            bitmapResult = ImageProcessor.loadBitmap(
                dpToPx(50).toInt(),
                dpToPx(50).toInt(),
                16,
                NewsApplication.appContext,
                push.imgUrl
            ) ?: ImageProcessor.loadBitmap(
                dpToPx(50).toInt(),
                dpToPx(50).toInt(),
                16,
                NewsApplication.appContext,
                push.tsfImgUrl
            )
            saveBitmapAsJpeg = null
        }
        // For example, type "3" with group "9" is a comment push, while type "3" with group "5"
        // goes to the generic builder below.
        val isCommentPush: Boolean =
            "3" == push.noticeType && ("4" == push.group || "9" == push.group)
        val buildCommentPushNotification: Notification? = if (isCommentPush) {
            // The array has one slot per commentator and has length 0 when the list is null.
            val length: Int = push.commentorListFromJson?.size ?: 0
            val bitmapArr = arrayOfNulls<Bitmap>(length)
            val commentators = push.commentorListFromJson
            if (commentators != null) {
                for ((i2, commentator) in commentators.withIndex()) {
                    // An empty photo leaves that slot null without any network load.
                    if (commentator.photo.isEmpty()) {
                        commentator.photo
                        bitmapArr[i2] = null
                    } else {
                        val application = NewsApplication.application
                        val photo: String = commentator.photo
                        val width: Int = dpToPx(20).toInt()
                        val height: Int = dpToPx(20).toInt()
                        // Each avatar is loaded at 20dp with a 45dp radius on all four corners,
                        // which is larger than half the side.
                        val bitmap: Bitmap? = try {
                            val radius: Float = dpToPx(45.0f)
                            val transformation = RoundCornerTransformation()
                            transformation.bitmapPool = Glide.get(application).bitmapPool
                            transformation.radius = radius
                            transformation.leftTop = true
                            transformation.rightTop = true
                            transformation.leftBottom = true
                            transformation.rightBottom = true
                            val options = RequestOptions().transform(transformation)
                            Glide.with(application).asBitmap().load(photo).apply(options)
                                .submit(width, height).get()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                        commentator.photo
                        bitmapArr[i2] = bitmap
                    }
                }
            }
            // The delegate receives the main picture, the large icon and the event name, and
            // builds the whole comment notification.
            NotificationHelper.buildCommentPushNotification(
                NewsApplication.appContext,
                push,
                bitmap1,
                config,
                eventFun,
                bitmapResult
            )
        } else {
            // Any Throwable thrown while building yields null, so the failure is reported below
            // rather than propagated.
            val context: Context = NewsApplication.appContext
            try {
                val isGroup2: Boolean = "9" == push.noticeType
                val commentCount: Int = push.commentCount
                // Ten is the threshold. A count of 12 shows the total text with the count in
                // compact form; a count of 9 shows the plain add-comment text.
                val isHighCommentCount: Boolean = commentCount >= 10
                // The click action code depends on eventFun: two event names share 30014, and
                // unknown names fall back to 30003.
                val isClickAction2: Int = when (eventFun) {
                    "DeepLink_Local" -> 30011
                    "News_coustom" -> 30014
                    "New_News_EditNews" -> 30014
                    "New_Video" -> 30019
                    else -> 30003
                }
                val noticeId2: Int = push.noticeId
                val title: String = NotificationHelper.getPushTitle(push)
                val text: String = if (isHighCommentCount) {
                    context.getString(
                        StringRes.App_Comment_Total,
                        push.commentCount.formatCompactNumber
                    )
                } else {
                    context.getString(StringRes.App_Comment_Add)
                }
                val text2: String = context.getString(StringRes.App_Not_Interested)
                // Channels are created before a channel id is picked, so the id passed to the
                // builder refers to an existing channel; on Android 8+ a notification posted to a
                // missing channel is not shown.
                NotificationHelper.createNotificationChannels(NewsApplication.application)
                val channel: String = if (NotificationHelper.isMaxFlagEnabled(config)) {
                    NotificationChannelHelper.getMaxChannelId(config)
                } else {
                    NotificationChannelHelper.getChannelId(config)
                }
                // Content intent: it uses the event's click code with extra value 0.
                val fcmNoticePendingIntent: PendingIntent? = PushIntentFactory.getFcmNoticePendingIntent(
                    context,
                    isClickAction2,
                    0,
                    push,
                    eventFun
                )
                val idBroadcastPendingIntent: PendingIntent? =
                    PushIntentFactory.getIdBroadcastPendingIntent(
                        context,
                        noticeId2
                    )
                val fcmPendingIntent: PendingIntent? =
                    PushIntentFactory.getFcmPendingIntent(context, isClickAction2, push, eventFun)
                // Second action button: it uses code 30024, with extra value 7 for video events
                // and 6 otherwise.
                val fcmNoticePendingIntent2: PendingIntent? =
                    PushIntentFactory.getFcmNoticePendingIntent(
                        context,
                        30024,
                        if ("New_Video" == eventFun) {
                            7
                        } else {
                            6
                        },
                        push,
                        eventFun
                    )
                val isMessageStyle: Boolean = push.isMessageStyle
                val build: NotificationCompat.Builder = NotificationCompat.Builder(context, channel)
                // Priority 2 is NotificationCompat.PRIORITY_MAX.
                build.setPriority(2)
                build.setSmallIcon(DrawableIds.ic_notice)
                build.setColor(NotificationHelper.getNoticeColor(context))
                val user: User? = UserManager.getUser()
                val isDNDMode: Boolean = user != null && user.isDNDMode
                // z records whether quiet hours already silenced the notification, so the config's
                // silent flag is checked only otherwise. Either way the builder ends up silent.
                var z: Boolean = false
                if (isDNDMode) {
                    // Quiet hours: 23:00 until 07:00
                    val millisSinceMidnight: Long = DateUtils.getMillisSinceMidnight()
                    // The window crosses midnight, so it is tested as two ranges: from the late
                    // bound to the end of the day, and from zero to the morning bound.
                    if ((82800 <= millisSinceMidnight && millisSinceMidnight < 86400) || (0 <= millisSinceMidnight && millisSinceMidnight < 25200)) {
                        build.setSilent(true)
                        z = true
                    }
                }
                if (!z && config.isSilentPush) {
                    build.setSilent(true)
                }
                // The group key includes the notice id, so each notice forms its own group.
                build.setGroup("push_news_" + noticeId2)
                build.setSubText(title)
                if (isMessageStyle) {
                    // The returned shortcut id is reused as the Person key, the builder's shortcut
                    // id and the delete intent's target, so the conversation, shortcut and cleanup
                    // all refer to the same id.
                    val shortcutId: String = NotificationHelper.createShortcut(
                        context,
                        push.noticeType,
                        push.userId,
                        title,
                        bitmap1
                    )
                    val build2: Person.Builder = Person.Builder()
                        .setKey(shortcutId)
                        .setName(title)
                        .setImportant(true)
                    // When the avatar failed to load, the app logo is used instead.
                    build2.setIcon(
                        if (bitmap1 == null) {
                            IconCompat.createWithResource(
                                context,
                                DrawableIds.ic_logo
                            )
                        } else {
                            IconCompat.createWithBitmap(bitmap1)
                        }
                    )
                    val conversation: Person = build2.build()
                    val style: NotificationCompat.MessagingStyle =
                        NotificationCompat.MessagingStyle(conversation)
                            .setGroupConversation(false)
                            .setConversationTitle(title)
                    // The first message always carries push.title. A second message with the same
                    // text, carrying the saved image as data, is added only when the JPEG was
                    // written.
                    style.addMessage(
                        NotificationCompat.MessagingStyle.Message(
                            push.title,
                            System.currentTimeMillis(),
                            conversation
                        )
                    )
                    if (saveBitmapAsJpeg != null) {
                        val conversationMessage = NotificationCompat.MessagingStyle.Message(
                            push.title, System.currentTimeMillis(), conversation
                        )
                        conversationMessage.setData("image/", saveBitmapAsJpeg)
                        style.addMessage(conversationMessage)
                    }
                    build.addPerson(conversation)
                    // "msg" is the standard message category, which is used together with the
                    // shortcut and Person for conversation-style display.
                    build.setCategory("msg")
                    build.setShortcutId(shortcutId)
                    build.setStyle(style)
                    build.setDeleteIntent(
                        PushIntentFactory.getShortcutDeletePendingIntent(
                            context,
                            noticeId2,
                            shortcutId
                        )
                    )
                } else {
                    build.setContentTitle(title)
                    build.setContentText(push.title)
                    if (bitmapResult != null) {
                        build.setLargeIcon(bitmapResult)
                    }
                    if (bitmap1 == null) {
                        // With no banner, a plain big-text style is used.
                        build.setStyle(NotificationCompat.BigTextStyle())
                    } else {
                        val bigPictureStyle = NotificationCompat.BigPictureStyle()
                        bigPictureStyle.bigPicture(bitmap1)
                        // Clearing bigLargeIcon hides the large icon while expanded, so the
                        // thumbnail shows only in the collapsed view.
                        bigPictureStyle.bigLargeIcon(null as Bitmap?)
                        build.setStyle(bigPictureStyle)
                    }
                    // The delete intent here is the id broadcast, unlike the shortcut delete
                    // intent used in messaging style.
                    build.setDeleteIntent(idBroadcastPendingIntent)
                }
                // Both styles get the same two buttons: the comment text with the event's click
                // intent, then not-interested.
                build.addAction(0, text, fcmPendingIntent)
                build.addAction(0, text2, fcmNoticePendingIntent2)
                build.setContentIntent(fcmNoticePendingIntent)
                val build3: Notification = build.build()
                // The flag is applied to the built Notification because config.isResident is
                // only known here, after build().
                if (config.isResident) {
                    // Notification.FLAG_ONGOING_EVENT
                    build3.flags = build3.flags or 2
                }
                build3
            } catch (e: Throwable) {
                e.toString()
                null
            }
        }
        val buildCommentPushNotification1: Notification? = buildCommentPushNotification
        // Null comes from the generic builder's catch block, or from the comment builder if it
        // returns null. The failure report includes the current showFailCode, and draining lets
        // the task move on.
        if (buildCommentPushNotification1 == null) {
            push.pushId
            pushResults.size
            Analytics.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type",
                eventFun,
                "PushID",
                push.pushId,
                "Code",
                PushShowState.showFailCode.toString()
            )
            PushNotifyTask.drainPending(pushTask)
        } else {
            // Older notifications are trimmed before this one is posted, under the notice id read
            // at the start.
            PushShowState.trimNotifications()
            NotificationHelper.showNotification(noticeId, buildCommentPushNotification1)
            // The list is persisted whole after each append, so the stored copy holds every result
            // recorded so far.
            pushResults.add(PushResult(push.newsId, push.newsEvent))
            MySpUtils.putArray("key_push_result_list", pushResults)
            // originalConfig is passed here rather than config, and the last show time is stored
            // under the FCM-specific key.
            // The task's local push helper (LocalPushTask) is its pushHelper.
            pushTask.pushHelper.afterPushToDo(
                push.noticeType,
                originalConfig,
                "key_fcm_push_last_show_time",
                eventFun,
                noticeId,
                buildCommentPushNotification1,
                push.mixNewsArgument
            )
            // newsId is converted to Long and resId to Int for the newsletter show event.
            NewsletterEvent.onShowEvent(
                push.newsId.toLong(),
                push.resId.toInt(),
                "normal_push2"
            )
            // Notice types "15", "16" and "17" are also reported as media news shows.
            if ("15" == push.noticeType || "16" == push.noticeType || "17" == push.noticeType) {
                MediaNewsEvent.onMediaNewsEvent("show", push)
            }
            // Either noticeType "9" or group "3" or "9" triggers the custom-news show event, so
            // one push can be reported by several trackers.
            if ("9" == push.noticeType || "3" == push.group || "9" == push.group) {
                CoustomNewsPushEvent.onPushEvent("show", push.newsId)
            }
            push.pushId
            pushResults.size
            PushNotifyTask.instance
            // GUESS: afterShow is loadNewsForPush, the step the task's own news shows take after a
            // show (the news leaves the push cache and joins the push history).
            pushTask.loadNewsForPush(push)
            // The coroutine is launched without being awaited, so this function returns before the
            // shortcut is removed. The id is read from the built notification, and every error is
            // swallowed.
            if (push.isMessageStyle) {
                // Drop the conversation shortcut shortly after the notification is shown
                NewsCoroutines.ioScope.launch {
                    try {
                        delay(1000L)
                        try {
                            val shortcutManager = NewsApplication.appContext.getSystemService(
                                ShortcutManager::class.java
                            )
                            if (shortcutManager != null) {
                                shortcutManager.removeDynamicShortcuts(listOf(buildCommentPushNotification1.shortcutId))
                            }
                        } catch (e: Throwable) {
                        }
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

}
