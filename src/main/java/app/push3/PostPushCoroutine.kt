/*
 * Builds and posts a notification for a user post, styled either as a conversation or as big text,
 * then records that it was shown. invoke creates a shortcut for the poster and picks a channel
 * from the config. It then builds open and comment pending intents and assembles the notification;
 * any error while building drops the push without a trace. After posting, it trims older
 * notifications and stores the show time and config. It then runs the task's pushHelper
 * bookkeeping, and for message style it launches the nested cleanup that removes the dynamic
 * shortcut a second later.
 */
package app.push3

import app.api.UserManager
import android.app.Notification
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.LocusIdCompat
import androidx.core.graphics.drawable.IconCompat
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.PushConfig
import app.fcm.FcmNotifyManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.push.NotificationHelper
import app.push.PushIntentFactory as PendingIntentHelper
import app.util2.MmkvHelper as CacheStore
import app.util2.NewsCoroutines
import app.util2.NotificationChannelHelper
import app.util2.DateUtils as TimeUtils

class PostPushCoroutine(
    private val notificationId: Int,
    private val noticeType: String,
    private val timestamp: Long,
    private val expireTime: Long,
    private val postUserName: String,
    private val postContent: String,
    private val avatar: Bitmap?,
    private val pushId: String,
    private val funcEvent: String,
    private val config: PushConfig,
    private val notifyTask: PushNotifyTask
) {

    suspend operator fun invoke() {
        val context = NewsApplication.appContext
        // Everything that can throw while building sits inside this try. A failure becomes null,
        // and the elvis return leaves before anything is shown, counted or cached.
        val notification = try {
            // The helpers' names in this version: createShortcut (the conversation shortcut, by
            // user id), createNotificationChannels, isMaxFlagEnabled and the channel helper's
            // getMaxChannelId/getChannelId; the push intents are PushIntentFactory's shortcut ones.
            val shortcutId = NotificationHelper.createShortcut(
                context,
                noticeType,
                expireTime,
                postUserName,
                avatar
            )
            NotificationHelper.createNotificationChannels(NewsApplication.instance)
            // The config's max flag decides which of the two channel-id lookups supplies the
            // channel.
            val channelId = if (NotificationHelper.isMaxFlagEnabled(config)) {
                NotificationChannelHelper.getMaxChannelId(config)
            } else {
                NotificationChannelHelper.getChannelId(config)
            }
            // The two intents differ only in the third argument, notificationId versus
            // notificationId + 1, and in the final flag, which is false here and true for
            // commentIntent. The body tap and the second action share this intent.
            val intent = PendingIntentHelper.getShortcutPendingIntent(
                context, shortcutId, notificationId, notificationId, pushId, funcEvent, timestamp, false
            )
            val commentIntent = PendingIntentHelper.getShortcutPendingIntent(
                context, shortcutId, notificationId + 1, notificationId, pushId, funcEvent, timestamp, true
            )
            val isMessageStyle = config.isMessageStyle
            NotificationCompat.Builder(NewsApplication.instance, channelId)
                .apply {
                    setSmallIcon(R.drawable.ic_notice)
                    setColor(NotificationHelper.getNoticeColor(context))
                    val currentUser = UserManager.getUser()
                    // Do-not-disturb takes priority over the config's silent flag. Either branch
                    // only silences the alert, and the notification is still posted.
                    if (currentUser != null && currentUser.isDNDMode &&
                        TimeUtils.getMillisSinceMidnight().let { it in 82800L until 86400L || it in 0L until 25200L }
                    ) {
                        // Do-not-disturb hours: 23:00 to 07:00
                        setSilent(true)
                    } else if (config.isSilentPush) {
                        setSilent(true)
                    }
                    setAutoCancel(true)
                    // The group key includes the current time, so each notification gets its own
                    // group instead of being bundled with earlier pushes.
                    setGroup("push_" + System.currentTimeMillis())
                    setTicker(postUserName)
                    if (isMessageStyle) {
                        // When there is no avatar, the app logo becomes the Person icon.
                        val icon = if (avatar == null) {
                            IconCompat.createWithResource(
                                context,
                                R.drawable.ic_logo
                            )
                        } else {
                            IconCompat.createWithBitmap(avatar)
                        }
                        // The Person key, the notification shortcut id, the locus id and the
                        // delete intent all use the shortcutId created above, which ties this
                        // conversation to that shortcut.
                        val user = Person.Builder()
                            .setName(postUserName)
                            .setIcon(icon)
                            .setKey(shortcutId)
                            .setImportant(true)
                            .build()
                        addPerson(user)
                        setShortcutId(shortcutId)
                        val conversation = NotificationCompat.MessagingStyle(user)
                            .setGroupConversation(false)
                        conversation.addMessage(
                            NotificationCompat.MessagingStyle.Message(
                                postContent,
                                System.currentTimeMillis(),
                                user
                            )
                        )
                        setStyle(conversation)
                        setLocusId(LocusIdCompat(shortcutId))
                        setCategory("msg")
                        setDeleteIntent(PendingIntentHelper.getShortcutDeletePendingIntent(context, notificationId, shortcutId))
                    } else {
                        // Without message style no shortcut id is set on the notification; the
                        // avatar, if present, is shown only as the large icon.
                        setContentTitle(postUserName)
                        setContentText(postContent)
                        avatar?.let {
                            setLargeIcon(it)
                        }
                        setStyle(NotificationCompat.BigTextStyle().bigText(postContent))
                    }
                    // Both actions are added in either style, so the comment and open actions
                    // always appear.
                    addAction(0, context.getString(R.string.App_Comment_Commentstotle), commentIntent)
                    addAction(0, context.getString(R.string.App_Comment_Yes), intent)
                    setContentIntent(intent)
                }
                .build()
                .also {
                    // The flag is applied to the built Notification, because only resident configs
                    // should be marked as an ongoing event.
                    if (config.isResident) {
                        it.flags = it.flags or Notification.FLAG_ONGOING_EVENT
                    }
                }
        } catch (e: Throwable) {
            null
        } ?: return

        FcmNotifyManager.trimNotifications()

        NotificationHelper.showNotification(notificationId, notification)

        val curTime = System.currentTimeMillis()
        val curDateTime = TimeUtils.formatDateTime(curTime)
        // The value comes first and the key second in these CacheStore calls. The stored show time
        // is in epoch milliseconds.
        CacheStore.putLong(curTime, "key_fcm_push_last_show_time")
        FcmNotifyManager.deleteNewsByNoticeType(noticeType)
        PushNotifyTask.addShowCount(1)

        // 保存配置
        CacheStore.putObject(config, "key_daily_paper_config")

        // The task's post-show bookkeeping is its pushHelper's afterPushToDo (the same values).
        notifyTask.pushHelper.afterPushToDo(
            noticeType,
            config,
            "key_last_push_post_time",
            funcEvent,
            notificationId,
            notification,
            ""
        )

        // Only message style sets a shortcut id on the notification, so cleanup is launched only
        // then. It runs on NewsCoroutines.scope, so invoke returns without waiting for the
        // one-second delay.
        if (config.isMessageStyle){
            NewsCoroutines.scope.launch {
                PostPushShortcutCleanupCoroutine(notification).invoke()
            }
        }
    }

    /**
     * Waits one second and then removes the shortcut named by the notification's shortcutId; a
     * null ShortcutManager skips the removal and any error is swallowed.
     */
    class PostPushShortcutCleanupCoroutine(
        private val notification: Notification,
    ) {

        suspend operator fun invoke() {
            try {
                delay(1000)
                NewsApplication.appContext.getSystemService(ShortcutManager::class.java)
                    ?.removeDynamicShortcuts(listOf(notification.shortcutId))
            } catch (e: Throwable) {
                // Failures are ignored.
            }
        }

    }

}
