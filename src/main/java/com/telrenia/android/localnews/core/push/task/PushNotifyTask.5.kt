package com.telrenia.android.localnews.core.push.task

import android.app.KeyguardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.mmkv.NewsCategoryRepository
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import app.fcm.FcmNotifyManager
import java.util.LinkedHashSet
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch
import localpush.LocalPushTask
import app.push.NotificationHelper
import app.push3.ShortcutRemoveCoroutine
import app.push2.PushDataManager
import news.repository.DbNewsRepository
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.DateUtils
import app.util2.MmkvHelper
import app.util2.NewsCoroutines

class PushNotifyTask private constructor() {

    private val pushStore: NewsCategoryRepository = NewsCategoryRepository()
    private val pushSettings: DbNewsRepository = DbNewsRepository
    private val channel: PushDataManager = PushDataManager
    private val pushHelper: LocalPushTask = LocalPushTask()

    /**
     * Bounded at 100 tokens. Only the count of waiting requests matters, never the value.
     */
    private val pendingIds: LinkedBlockingQueue<Int> = LinkedBlockingQueue(100)
    private val counter: AtomicInteger = AtomicInteger(0)
    var earthquakeEnabled: Boolean = false
    var dailyPaperEnabled: Boolean = false
    var busy = false
    var cancelled = false
    var failed = false

    companion object {
        /**
         * A single shared instance, whose lock and busy flag serialise all show requests.
         */
        private val instance = PushNotifyTask()

        fun getInstance(): PushNotifyTask = instance
    }

    private suspend fun showPush(push: FcmPush, news: News, config: PushConfig, projection: Bitmap?) {
        try {
            val context = NewsApplication.getBaseContext()

            val notification = NotificationHelper.buildHistoryTodayNotification(context, news, config, projection)
            // Without a notification there is nothing to show, so the busy flag is released and
            // the next queued request starts.
            if (notification == null) {
                drainPending()
                return
            }

            FcmNotifyManager.trimNotifications()
            NotificationHelper.showNotification(10008, notification)
            pushHelper.afterPushToDo(push.noticeType, config, "key_last_push_history_today_time", "New_HistoryToday", 10008, notification, "")
            MmkvHelper.putString(
                "key_last_push_history_today_date",
                DateUtils.formatDate(System.currentTimeMillis())
            )
            MmkvHelper.putObject(config, "key_daily_paper_config")
            addShowCount(1)
            loadNewsForPush(push)

            if (push.isMessageStyle) {
                NewsCoroutines.mainScope.launch(
                    block = ShortcutRemoveCoroutine(notification, null)
                )
            }
        } catch (ex: Throwable) {
            ex.toString()
            // A failure in any step also releases the busy flag, so queued requests are not stuck
            // behind it.
            drainPending()
        }
    }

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

    fun getChannelName(group: String, noticeType: String): String {
        // The notice type takes priority over the group. Group is only read for other types.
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

        // A group that is not a number, or not in the list, falls back to "News_normal". Groups 3
        // and 9 share a channel.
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

    fun highlightKeywords(content: String, vararg keywords: String): SpannableString {
        val result = SpannableString(content)
        val startedSet = LinkedHashSet<Int>()

        keywords.forEach { keyword ->
            val realKeyword = "$keyword "
            var index = content.indexOf(realKeyword)
            while (index >= 0) {
                // At most one span per start index. When two keywords match at the same index, the
                // earlier keyword in the argument list wins.
                if (startedSet.contains(index).not()) {
                    startedSet.add(index)
                    val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FF6D2F"))
                    result.setSpan(foregroundColorSpan, index, index + realKeyword.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Advancing by one also finds overlapping matches, e.g. "aa " in "aaa aa " is
                // found at 1 and 4.
                index = content.indexOf(realKeyword, index + 1)
            }
        }
        return result
    }

    fun addShowCount(count: Int) {
        // Zero or negative counts change nothing, not even the stored date.
        if (count > 0) {
            val todayDate = DateUtils.formatDate(System.currentTimeMillis())
            val showCountDate = MmkvHelper.getString("fcm_push_show_count_date")
            var todayShowCount = MmkvHelper.getInt("fcm_push_show_count")
            // A new day restarts the count. If the stored date is yesterday with 7 shows, adding 1
            // stores 1, not 8.
            if (todayDate != showCountDate) {
                MmkvHelper.putString("fcm_push_show_count_date", todayDate)
                todayShowCount = 0
            }
            MmkvHelper.putInt(todayShowCount + count, "fcm_push_show_count")
        }
    }

    fun isInActiveTime(config: PushConfig?): Boolean {
        if (config == null)
            return false
        val now = DateUtils.getMillisSinceMidnight()
        // Start is inclusive and end is exclusive, both in millis since midnight. If start is not
        // below end, nothing matches.
        if (now < config.endTime && config.startTime <= now) {
            return true
        } else {
            return false
        }
    }

    fun shouldShow(push: FcmPush): Boolean {
        // True here means the media is blocked. The push is then reported as a show failure and
        // its news deleted, and false is returned.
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
     * Releases the busy flag and starts one queued request, if any. A replayed request has no push
     * and no power flag, so it runs with keyguard mode 1 or 2.
     */
    private fun drainPending() {
        earthquakeEnabled = false
        pendingIds.size
        val target = pendingIds.poll()
        if (target != null) {
            requestShow()
        }
        pendingIds.size
    }

    @JvmOverloads
    fun requestShow(push: FcmPush? = null, powerConnected: Boolean = false) {
        // Holds this instance's lock so checking and setting earthquakeEnabled is one step, and
        // only one work coroutine starts at a time.
        synchronized(this) {
            push?.pushId
            push?.noticeType
            push?.screenStatus

            // While a show is in flight, the request is only queued as a token. The push itself is
            // not kept, and offer drops the token once 100 are waiting.
            if (earthquakeEnabled) {
                pendingIds.size
                push?.screenStatus
                pendingIds.offer(1)
            } else {
                // Stays set until drainPending clears it.
                earthquakeEnabled = true

                // 6 when powerConnected is set, otherwise 1 while the keyguard is locked and 2 when it is not
                val keyguardMode: Int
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

                // The lock is reentrant, so taking it again while holding it does not block.
                synchronized(this) {
                    NewsCoroutines.workScope.launch(
                        block = FcmPushWorkCoroutine(keyguardMode, powerConnected, this, null, null)
                    )
                }
            }
        }
    }

    fun isInTimeRange(startTime: Long, endTime: Long): Boolean {
        val now = DateUtils.getMillisSinceMidnight()

        if (startTime <= now && now < endTime) {
            return true
        } else {
            return false
        }
    }

}
