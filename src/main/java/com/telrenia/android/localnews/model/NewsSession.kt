/*
 * Tracks a reader's session: which news items, keywords and categories were read, how long the app
 * stayed in the foreground, and how often the SDK session id changed, all kept in MMKV.
 * recordReadNews adds to or bumps counters in three stored lists. reportReadNews runs on each
 * foreground and background transition, sends those lists to ImmersiveReadRepository and then
 * empties them. Both run as IO coroutines that hold one companion Mutex, so each read-modify-write
 * of the stored lists finishes before another starts. updateSessionForeground must run before
 * updateSessionBackground, which adds the elapsed span to the stored session and task-duration
 * totals.
 */
package com.telrenia.android.localnews.model

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.api.ImmersiveReadRepository
import app.api.UserManager
import app.util3.HashUtil
import app.network.safeApiCall as request
import app.task.PermissionType
import app.task.cachedTasks
import app.util2.DateUtils
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.event.PermissionStatusEvent
import com.telrenia.android.localnews.network.req.NewsReportReq
import com.tencent.mmkv.MMKV
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class NewsSession private constructor(){

    /**
     * Wall-clock millis of the last updateSessionForeground on this instance; stays 0 until that
     * method first runs.
     */
    private var foregroundTime = 0L
    var hotWordNewsRequested = false
    /**
     * Set back to 0 on every foreground and background transition; nothing else in this class
     * changes it.
     */
    var showNewDedicateTime = 0
    var id = 0L

    companion object {

        /**
         * Every call returns the same object, so foregroundTime set by updateSessionForeground
         * is seen by the matching updateSessionBackground.
         */
        private val sessionInstance by lazy { NewsSession() }

        fun getInstance() = sessionInstance

        /**
         * One lock shared by recordReadNews and reportReadNews across every coroutine they launch;
         * a kotlinx Mutex is not reentrant, so code inside withLock here calls only the unlocked
         * helpers recordKeywords and recordCategory.
         */
        private val sessionLock = Mutex()

        /**
         * Key for the running task foreground total in millis, written by resetTaskForegroundTime
         * and read back by updateSessionForeground.
         */
        const val MMKV_FOREGROUND_DURATION = "mmkv_foreground_duration"
        private const val MMKV_LAST_SDK_SESSION_ID = "mmkv_last_sdk_session_id"
        private const val MMKV_SDK_SESSION_COUNT = "mmkv_sdk_session_count"

        /**
         * Start of the current task-timing span in epoch millis; 0 means updateTaskForegroundTime
         * has not run, and resetTaskForegroundTime then does nothing.
         */
        private var mTaskForegroundTime = 0L

        /**
         * Adds the span since mTaskForegroundTime to the total under MMKV_FOREGROUND_DURATION and
         * restarts the span at now, so back-to-back calls never count the same interval twice.
         * Example: span started at 10000, now 25000, stored total 40000, so the new total is
         * 55000.
         */
        fun resetTaskForegroundTime() {
            val currentTime = System.currentTimeMillis()
            if (mTaskForegroundTime > 0) {
                val t1 = DateUtils.formatIsoDateTime(mTaskForegroundTime)
                val t2 = DateUtils.formatIsoDateTime(currentTime)
                val duration = currentTime - mTaskForegroundTime
                // Restarted before the negative check, so a span with the clock set backwards is
                // dropped and timing resumes from now.
                mTaskForegroundTime = System.currentTimeMillis()
                val t3 = DateUtils.formatIsoDateTime(mTaskForegroundTime)
                if (duration < 0) {
                    return
                }

                var lastDuration = 0L
                try {
                    // If the read fails, lastDuration stays 0 and the new total holds only this
                    // span.
                    lastDuration = MMKV.defaultMMKV().decodeLong(MMKV_FOREGROUND_DURATION)
                } catch (e: Exception) {
                    e.toString()
                }
                val totalDuration = duration + lastDuration
                try {
                    MMKV.defaultMMKV().encode(MMKV_FOREGROUND_DURATION, totalDuration)
                } catch (e: Exception) {
                    e.toString()
                }
                if (totalDuration != 0L) {
                    val data = cachedTasks
                    PermissionType.ALIVE.toString()
                }
            }
        }

        /**
         * Opens a task-timing span; resetTaskForegroundTime later measures from this value.
         */
        fun updateTaskForegroundTime() {
            mTaskForegroundTime = System.currentTimeMillis()
            val t = DateUtils.formatIsoDateTime(mTaskForegroundTime)
        }


    }

    /**
     *记录当前session中所有阅读的新闻分类
     */
    private fun recordCategory(news: News){
        // Rebuilds the stored list from a count under session_category_array_index and one JSON
        // CategoryReport per session_category<i> key; empty entries are skipped.
        var categoryList = arrayListOf<CategoryReport>()
        var tempValue = ""
        try {
            var len = MmkvHelper.getInt("session_category_array_index")
            for (i in 0 until len) {
                tempValue = MmkvHelper.getString("session_category$i")
                if (!TextUtils.isEmpty(tempValue)) {
                    categoryList.add(HashUtil.getGson().fromJson(tempValue, object : TypeToken<CategoryReport>() {}.type))
                }
            }
        } catch (e: Throwable) {
            //读取失败时记录异常并清除缓存
            try {
                // If any element fails to parse, the list keeps the elements read before the
                // failure, the raw value goes to Crashlytics, and every stored element and the
                // count are deleted; the partial list is still updated and written back below.
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.user?.toString() ?: "")
                FirebaseCrashlytics.getInstance().setCustomKey("Data", "MMKV getArray key session_category, tempValue $tempValue, class ${CategoryReport::class}")
                FirebaseCrashlytics.getInstance().recordException(e)
                var mmkv = MMKV.defaultMMKV()
                var len = MmkvHelper.getInt("session_category_array_index")
                for (i in 0 until len) {
                    mmkv.removeValueForKey("session_category$i")
                }
                mmkv.removeValueForKey("session_category_array_index")
            } catch (e: Exception) {
                e.toString()
            }
        }

        // New list holding the same CategoryReport objects, so raising count on a filtered element
        // changes the entry in tmpArray too.
        var tmpArray = categoryList.toMutableList()

        // Only the first match is bumped; with no match a new entry starts at count 1. Example:
        // stored [{3,2}]; reading category 3 gives [{3,3}], category 5 gives [{3,2},{5,1}].
        var categories = tmpArray.filter { it.categoryId==news.categoryId }

        if(!categories.isNullOrEmpty()) {
            var category = categories[0]
            category.count+=1
            category.toString()
        } else {
            var tmpCategory = CategoryReport(news.categoryId,1)
            tmpArray.add(tmpCategory)
            tmpCategory.toString()
        }

        // Writes the whole list back, replacing what was read.
        MmkvHelper.putArray("session_category",tmpArray)

    }

    /**
     * 记录当前session所有阅读的新闻关键词
     */
    private fun recordKeywords(news: News){
        // Tags arrive as one comma-separated string; an empty string returns before storage is
        // touched.
        var tags = news.tags
        if(TextUtils.isEmpty(tags)) return

        // Same stored layout and failure handling as recordCategory, under the session_keyword
        // keys.
        var keywordList = arrayListOf<KeywordReport>()
        var tempValue = ""
        try {
            var len = MmkvHelper.getInt("session_keyword_array_index")
            for (i in 0 until len) {
                tempValue = MmkvHelper.getString("session_keyword$i")
                if (!TextUtils.isEmpty(tempValue)) {
                    keywordList.add(HashUtil.getGson().fromJson(tempValue, object : TypeToken<KeywordReport>() {}.type))
                }
            }
        } catch (e: Throwable) {
            //读取失败时记录异常并清除缓存
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.user?.toString() ?: "")
                FirebaseCrashlytics.getInstance().setCustomKey("Data", "MMKV getArray key session_keyword, tempValue $tempValue, class ${KeywordReport::class}")
                FirebaseCrashlytics.getInstance().recordException(e)
                var mmkv = MMKV.defaultMMKV()
                var len = MmkvHelper.getInt("session_keyword_array_index")
                for (i in 0 until len) {
                    mmkv.removeValueForKey("session_keyword$i")
                }
                mmkv.removeValueForKey("session_keyword_array_index")
            } catch (e: Exception) {
                e.toString()
            }
        }

        var tmpArray = keywordList.toMutableList()

        // The whole string and each tag are trimmed, blank tags are skipped, and tmpArray is
        // searched again for each tag, so a tag repeated in one string is counted twice. Example:
        // " sports, ,news,sports" with nothing stored gives sports 2 and news 1.
        tags.trim().split(",").toMutableList().forEach loop@{ tagNode ->
            var keywords = tmpArray.filter { it.keywords==tagNode.trim() }
            if(!keywords.isNullOrEmpty()){
                var keyword = keywords[0]
                keyword.count+=1
                keyword.toString()
            } else {
                if(TextUtils.isEmpty((tagNode.trim()))){
                    return@loop
                }
                var tmpKeyword = KeywordReport(tagNode.trim(),1)
                tmpKeyword.toString()
                tmpArray.add(tmpKeyword)
            }
        }

        MmkvHelper.putArray("session_keyword",tmpArray)

    }

    /**
     * 检查当前session是否有阅读的新闻需要上报
     * 有则上报
     */
    private fun reportReadNews() {

        // A fresh scope per call, so the report runs detached on the IO dispatcher with uncaught
        // errors going to NewsCoroutines.exceptionHandler; the foreground and background handlers
        // do not wait for it.
        val mainScope = CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler)
        mainScope.launch {
        // Holding sessionLock stops a concurrent recordReadNews from adding an entry between this
        // read and the clearing write below, which would otherwise erase that entry unsent.
        sessionLock.withLock {

            //上报阅读的新闻
            run {
                // Read with the same layout and failure handling as in recordReadNews.
                val newsArray = arrayListOf<SessionReadNews>()
                var tempValue = ""
                try {
                    var len = MmkvHelper.getInt("session_read_news_array_index")
                    for (i in 0 until len) {
                        tempValue = MmkvHelper.getString("session_read_news$i")
                        if (!TextUtils.isEmpty(tempValue)) {
                            newsArray.add(HashUtil.getGson().fromJson(tempValue, object : TypeToken<SessionReadNews>() {}.type))
                        }
                    }
                } catch (e: Throwable) {
                    //读取失败时记录异常并清除缓存
                    try {
                        FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.user?.toString() ?: "")
                        FirebaseCrashlytics.getInstance().setCustomKey("Data", "MMKV getArray key session_read_news, tempValue $tempValue, class ${SessionReadNews::class}")
                        FirebaseCrashlytics.getInstance().recordException(e)
                        var mmkv = MMKV.defaultMMKV()
                        var len = MmkvHelper.getInt("session_read_news_array_index")
                        for (i in 0 until len) {
                            mmkv.removeValueForKey("session_read_news$i")
                        }
                        mmkv.removeValueForKey("session_read_news_array_index")
                    } catch (e: Exception) {
                        e.toString()
                    }
                }

                if (!newsArray.isNullOrEmpty()) {
                    newsArray.forEach {
                        it.toString()
                    }
                    // Sends every stored read-news entry in one request, then stores an empty list
                    // so the next report does not send them again.
                    request(ImmersiveReadRepository) { it.reportNewsCount(NewsReportReq(newsArray)) }
                    MmkvHelper.putArray("session_read_news", arrayListOf<SessionReadNews>())
                }
            }

            //上报关键词偏好&分类偏好
            run{
                // Keyword and category stores are read the same way as in recordKeywords and
                // recordCategory.
                val keywordList = arrayListOf<KeywordReport>()
                var tempValue = ""
                try {
                    var len = MmkvHelper.getInt("session_keyword_array_index")
                    for (i in 0 until len) {
                        tempValue = MmkvHelper.getString("session_keyword$i")
                        if (!TextUtils.isEmpty(tempValue)) {
                            keywordList.add(HashUtil.getGson().fromJson(tempValue, object : TypeToken<KeywordReport>() {}.type))
                        }
                    }
                } catch (e: Throwable) {
                    //读取失败时记录异常并清除缓存
                    try {
                        FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.user?.toString() ?: "")
                        FirebaseCrashlytics.getInstance().setCustomKey("Data", "MMKV getArray key session_keyword, tempValue $tempValue, class ${KeywordReport::class}")
                        FirebaseCrashlytics.getInstance().recordException(e)
                        var mmkv = MMKV.defaultMMKV()
                        var len = MmkvHelper.getInt("session_keyword_array_index")
                        for (i in 0 until len) {
                            mmkv.removeValueForKey("session_keyword$i")
                        }
                        mmkv.removeValueForKey("session_keyword_array_index")
                    } catch (e: Exception) {
                        e.toString()
                    }
                }

                // Keeps the ten highest counts; sortedByDescending is stable, so ties keep stored
                // order. Both stores are emptied after sending, so entries past the first ten are
                // dropped, not carried over.
                val list1 = keywordList.sortedByDescending { it.count }.take(10)

                val categoryList = arrayListOf<CategoryReport>()
                tempValue = ""
                try {
                    var len = MmkvHelper.getInt("session_category_array_index")
                    for (i in 0 until len) {
                        tempValue = MmkvHelper.getString("session_category$i")
                        if (!TextUtils.isEmpty(tempValue)) {
                            categoryList.add(HashUtil.getGson().fromJson(tempValue, object : TypeToken<CategoryReport>() {}.type))
                        }
                    }
                } catch (e: Throwable) {
                    //读取失败时记录异常并清除缓存
                    try {
                        FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.user?.toString() ?: "")
                        FirebaseCrashlytics.getInstance().setCustomKey("Data", "MMKV getArray key session_category, tempValue $tempValue, class ${CategoryReport::class}")
                        FirebaseCrashlytics.getInstance().recordException(e)
                        var mmkv = MMKV.defaultMMKV()
                        var len = MmkvHelper.getInt("session_category_array_index")
                        for (i in 0 until len) {
                            mmkv.removeValueForKey("session_category$i")
                        }
                        mmkv.removeValueForKey("session_category_array_index")
                    } catch (e: Exception) {
                        e.toString()
                    }
                }

                val list4 = categoryList.sortedByDescending { it.count }.take(10)

                // return@launch ends the whole coroutine, which skips nothing because this block
                // is the last step.
                if (list1.isNullOrEmpty() && list4.isNullOrEmpty()) {
                    return@launch
                } else {
                    // Sends up to ten keywords and ten categories in one KeywordCategoryReport,
                    // then empties both stores together.
                    list1.toString()
                    list4.toString()
                    //上报关键词偏好&分类偏好
                    request(ImmersiveReadRepository) { it.updateNewsPreferences(KeywordCategoryReport(list1, list4)) }

                    MmkvHelper.putArray("session_keyword", arrayListOf<KeywordReport>())
                    MmkvHelper.putArray("session_category", arrayListOf<CategoryReport>())
                }

            }
        }
        }
    }


    /**
     * When the id under key_session_id_2 differs from the last id seen, MMKV_SDK_SESSION_COUNT
     * goes up by one; the current id is then saved as the last one either way.
     */
    fun googleAdSessionStartEvent(activity: Activity) {
        var lastSessionId = MmkvHelper.getLongOrDefault(MMKV_LAST_SDK_SESSION_ID, 0)
        // -1 when no session id is stored; a lastSessionId of 0 means no id was saved yet, so the
        // very first call only records the id.
        var currentSessionId = MMKV.defaultMMKV().decodeLong("key_session_id_2", -1L)
        val now = System.currentTimeMillis()
        val _30DaysOverTime = MmkvHelper.getLongOrDefault("first_open_app_time", 0) + TimeUnit.DAYS.toMillis(30)
        val _60DaysOverTime = MmkvHelper.getLongOrDefault("first_open_app_time", 0) + TimeUnit.DAYS.toMillis(60)
        // True when fewer than 90 days have passed since first_open_app_time; a missing first-open
        // time reads as 0, which makes this false.
        val nowIs60DaysInside = (now - MmkvHelper.getLongOrDefault("first_open_app_time", 0)) < TimeUnit.DAYS.toMillis(90)

        // Example: last id 5, current 6, first opened 10 days ago; the count goes from 0 to 1 and
        // the last id becomes 6, and a second call with id 6 leaves the count at 1.
        if ((lastSessionId != currentSessionId) && lastSessionId != 0L && nowIs60DaysInside) {
            var currentSessionCount = MmkvHelper.getIntOrDefault(MMKV_SDK_SESSION_COUNT, 0)
            currentSessionCount++

            MmkvHelper.putInt(currentSessionCount, MMKV_SDK_SESSION_COUNT)
        }
        // These helper calls pass the value first and the key second. Runs whether or not the
        // count changed, so an id is counted at most once in a row.
        MmkvHelper.putLong(currentSessionId, MMKV_LAST_SDK_SESSION_ID)
    }

    /**
     * Records one read of news plus its keyword and category tallies in a background coroutine
     * under sessionLock; a null news returns without launching anything.
     */
    fun recordReadNews(news: News?, publishTime: Long) {
        if(news == null) return

        val mainScope = CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler)
        mainScope.launch {
        sessionLock.withLock {
            val inputNewsId = news.newsId
            var newsArray = arrayListOf<SessionReadNews>()
            var tempValue = ""
            try {
                var len = MmkvHelper.getInt("session_read_news_array_index")
                for (i in 0 until len) {
                    tempValue = MmkvHelper.getString("session_read_news$i")
                    if (!TextUtils.isEmpty(tempValue)) {
                        newsArray.add(HashUtil.getGson().fromJson(tempValue, object : TypeToken<SessionReadNews>() {}.type))
                    }
                }
            } catch (e: Throwable) {
                //读取失败时记录异常并清除缓存
                try {
                    FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.user?.toString() ?: "")
                    FirebaseCrashlytics.getInstance().setCustomKey("Data", "MMKV getArray key session_read_news, tempValue $tempValue, class ${SessionReadNews::class}")
                    FirebaseCrashlytics.getInstance().recordException(e)
                    var mmkv = MMKV.defaultMMKV()
                    var len = MmkvHelper.getInt("session_read_news_array_index")
                    for (i in 0 until len) {
                        mmkv.removeValueForKey("session_read_news$i")
                    }
                    mmkv.removeValueForKey("session_read_news_array_index")
                } catch (e: Exception) {
                    e.toString()
                }
            }


            // An empty or unreadable store starts a new list holding only this entry, with count
            // 1.
            if(newsArray.isNullOrEmpty()) {
                var tmpNewsArray = arrayListOf<SessionReadNews>()
                var tmpNews = SessionReadNews(inputNewsId, 1, publishTime)
                tmpNews.toString()
                tmpNewsArray.add(tmpNews)
                MmkvHelper.putArray("session_read_news", tmpNewsArray)
            } else {
                var tmpArray = newsArray
                // Entries are matched by newsId. A new id is appended with count 1 and the given
                // publishTime. A repeat read bumps count on the shared object and sets readTime to
                // the current time in seconds, not millis.
                var tmpArrayMutable = tmpArray.filter { it.newsId == inputNewsId }

                if(tmpArrayMutable.isNullOrEmpty()) {
                    var tmpNews = SessionReadNews(inputNewsId, 1, publishTime)
                    tmpArray.add(tmpNews)
                    tmpNews.toString()
                } else {
                    var tmpNewArray = tmpArrayMutable[0]
                    tmpNewArray.count+=1
                    tmpNewArray.readTime = System.currentTimeMillis()/1000
                    tmpArrayMutable[0].toString()
                }
                MmkvHelper.putArray("session_read_news", tmpArray)
            }

            //关键词和分类
            recordKeywords(news)
            // Both run inside the same lock, so a concurrent report sees either all three stores
            // updated for this read or none of them.
            recordCategory(news)
        }
        }
    }

    /**
     * 退到后台
     */
    fun updateSessionBackground() {//退后台
        showNewDedicateTime = 0
        // Launches the report without waiting for it; the report reads the stores as they are when
        // it gets sessionLock.
        reportReadNews()
        PermissionStatusEvent.checkPermissionStatus()
        PermissionStatusEvent.checkNoticePermissionStatus()

        val timeNow = System.currentTimeMillis()
        // Time of this move to the background in epoch millis, kept under
        // key_last_background_time.
        MmkvHelper.putLong(timeNow, "key_last_background_time")

        val lastSession = MmkvHelper.getLongOrDefault("key_session_time", 0)
        // Span since the last updateSessionForeground, which set foregroundTime on this shared
        // instance.
        val intervalOfForeground = timeNow - foregroundTime
        // Also closes the task-timing span, adding it to MMKV_FOREGROUND_DURATION and restarting
        // it at now.
        resetTaskForegroundTime()
        // Example: stored total 60000, foreground at 1000000, now 1030000, so the interval is
        // 30000 and the new total is 90000.
        val totalTime = lastSession + intervalOfForeground
        MmkvHelper.putLong(totalTime, "key_session_time")

        val context = NewsApplication.getApplication()
        // When coarse location is not granted and more than one day has passed since install,
        // show_foryou_location_item is set once; nothing here clears it, so it stays true even
        // after location is later granted.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) {
        } else {
            if (true && (DateUtils.getDaysSinceInstall() > 1)) {
                //引导用户开启定位
                MmkvHelper.getBooleanOrDefault(
                    "show_foryou_location_item",
                    false
                ).let {
                    if (!it) {
                        MmkvHelper.putBoolean("show_foryou_location_item", true)
                    }
                }
            }
        }
    }

    /**
     * 恢复前台
     */
    fun updateSessionForeground() {
        // Starts both the session span that updateSessionBackground measures and the task-timing
        // span.
        showNewDedicateTime = 0
        foregroundTime = System.currentTimeMillis()
        updateTaskForegroundTime()
        var lastForegroundDuration = 0L
        try {
            // If the read fails, the value stays 0.
            lastForegroundDuration = MMKV.defaultMMKV().decodeLong(MMKV_FOREGROUND_DURATION)
        } catch (e: Exception) {
            e.toString()
        }
        if (lastForegroundDuration != 0L) {
            val data = cachedTasks
            PermissionType.ALIVE.toString()
        }
        // Also reports anything still stored, so reads recorded since the last report are sent
        // when the app returns to the foreground.
        reportReadNews()
    }
}
