/*
 * Shows one local news push and records it in a capped MMKV history. invoke builds the
 * notification, shows it, hands it to the task's pushHelper, and for message-style configs starts
 * a delayed shortcut removal. It then reloads the stored PushResult list, appends this news and
 * saves the list. If parsing fails, it reports to Crashlytics and wipes the keys first. A failed
 * build ends the call after drainPending.
 */
package app.push3

import android.app.Notification
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.text.TextUtils
import app.api.UserManager
import app.fcm.FcmNotifyManager
import app.push.NotificationHelper
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import app.util3.HashUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.PushResult
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * news, bitmap and pushConfig feed the notification. pushTask is told the outcome through
 * drainPending or through its pushHelper.
 */
class StartLocalPushNewsTask(
    private val news: News,
    private val bitmap: Bitmap,
    private val pushConfig: PushConfig,
    private val pushTask: PushNotifyTask
) {
    suspend operator fun invoke() {
        val notityId = news.newsId.toInt()
        val notification = NotificationHelper.buildNewsPushNotification(
            NewsApplication.NewsApplicationHelper.getBaseContext(),
            notityId,
            news,
            bitmap,
            pushConfig,
            "New_News_headline",
        )
        // If the build fails, the task is told and no history entry is written: it releases its
        // busy flag (drainPending), as its own show jobs do when a build fails.
        if (notification == null) {
            pushTask.drainPending()
            return
        }
        FcmNotifyManager.trimNotifications()
        NotificationHelper.showNotification(notityId, notification)

        if (pushConfig.isMessageStyle) {
            // This job runs on the shared scope and is not joined. The history update below
            // therefore proceeds at once, and the removal runs about a second later.
            NewsCoroutines.scope.launch {
                ShortcutRemoverAfterLocalNews(notification)()
            }
        }
        // The task's local push helper (LocalPushTask) is its pushHelper.
        pushTask.pushHelper.afterPushToDo(
            pushConfig.pushType,
            pushConfig,
            null,
            "New_News_headline",
            notityId,
            notification,
            ""
        )

        // 处理历史缓存数据
        val pushResultHistoryList: MutableList<PushResult> = ArrayList()
        // This variable is declared outside the try so that the raw string which failed to parse
        // can be attached to the crash report.
        var tempValue = ""
        var eTemp: Throwable? = null
        try {
            val size: Int =
                MmkvHelper.getInt("key_local_news_push_show_history_array_index")
            // Entries are stored under the base key plus an index. With a stored index of 3, the
            // keys ending 0, 1 and 2 are read, and empty strings are skipped.
            for (i in 0 until size) {
                tempValue = MmkvHelper.getString("key_local_news_push_show_history$i")
                if (!TextUtils.isEmpty(tempValue)) {
                    pushResultHistoryList.add(
                        HashUtil.getGson().fromJson(
                            tempValue,
                            object : TypeToken<PushResult>() {}.type
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            // One bad entry ends the loop. Entries parsed before it stay in the list and are
            // written back below.
            eTemp = e
        }

        // 读取失败时上报异常并清空老的key
        if (eTemp != null) {
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.getUser()?.toString() ?: "")
                FirebaseCrashlytics.getInstance().setCustomKey(
                    "Data",
                    "MMKV getArray key key_local_news_push_show_history, tempValue $tempValue, class ${PushResult::class}"
                )
                FirebaseCrashlytics.getInstance().recordException(eTemp)
                val mmkv = MMKV.defaultMMKV()
                // The count is read again because the first size is local to the earlier try
                // block.
                val size =
                    MmkvHelper.getInt("key_local_news_push_show_history_array_index")
                for (i in 0 until size) {
                    mmkv.removeValueForKey("key_local_news_push_show_history" + i)
                }
                mmkv.removeValueForKey("key_local_news_push_show_history_array_index")
            } catch (e: Exception) {
                // Cleanup failures are swallowed, and the new history is still written afterwards.
                e.toString()
            }
        }

        // 记录新的历史数据
        val pushResultList = pushResultHistoryList.toMutableList()
        // This caps growth at 30. A full list drops its first entry, the oldest, before
        // appending. Thirty stored entries stay thirty, but thirty-five stay thirty-five.
        if (pushResultList.size < 30) {
            pushResultList.add(PushResult(news.newsId.toString(), news.eventId))
        } else {
            pushResultList.removeAt(0)
            pushResultList.add(PushResult(news.newsId.toString(), news.eventId))
        }
        // The whole list, including this news, is passed to putArray on every shown push.
        MmkvHelper.putArray("key_local_news_push_show_history", pushResultList)
    }

    /**
     * This is the same delayed shortcut removal as the warning removers. It is private here and is
     * launched only for message-style configs.
     */
    private class ShortcutRemoverAfterLocalNews(private val notification: Notification) {
        suspend operator fun invoke() {
            try {
                delay(1000)
            } catch (e: Throwable) {
                // A cancelled delay lands here and returns before any removal.
                return
            }

            // 移除通知对应的动态快捷方式
            try {
                NewsApplication.NewsApplicationHelper.getBaseContext()
                    .getSystemService(ShortcutManager::class.java)
                    ?.removeDynamicShortcuts(listOf(notification.getShortcutId()))
            } catch (e: Throwable) {
                return
            }
        }
    }
}
