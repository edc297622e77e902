/*
 * Starts the news detail screen from many entry points. Each helper fills a NewsDetailParams with
 * its own event source and force type, and sometimes a from code or recommend source. It then
 * passes the params to openNewsDetail(Activity, NewsDetailParams), which builds the intent with
 * buildIntent, starts the activity and clears the stored deep-link news if it matches. buildIntent
 * and openFromScreenOn finish the oldest tracked detail activity once five are tracked, and
 * closeAll finishes them all. NewsDetailContract reuses buildIntent for result launches and reads
 * back a news id and a flag.
 */
package app.newsdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentActivity
import app.util2.MmkvHelper
import app.util3.HashUtil
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.tencent.mmkv.MMKV
import news.repository.DbNewsRepository
import java.lang.ref.WeakReference

object NewsDetailLauncher {
    /**
     * Weak references to detail activities, oldest first: the five-entry cap removes index 0, and
     * closeAll treats the last entry as the top one. A collected activity makes get() return null,
     * so its finish call is skipped.
     */
    val activityStack = ArrayDeque<WeakReference<NewsDetailActivity>>()

    // 同时保留5条记录
    val newsIdMap = LinkedHashMap<Long, Long>()

    val analyticsConfig: DbNewsRepository = DbNewsRepository.instance

    /**
     * The type argument becomes the from code and eventFrom is fixed to "NewsDetail". The force
     * type stays null unless the news is a history news; newsFormId is stored as newsFromId.
     */
    fun openNewsDetail(
        activity: FragmentActivity,
        news: News,
        type: Int? = null,
        searchKey: String? = null,
        newsFormId: Long = 0L,
        preferenceId: Int = -1
    ) {

        var forceType: String? = null
        val eventFrom = "NewsDetail"
        if (news.isHistoryNews) {
            forceType = "historyToday"
        }
        openNewsDetail(
            activity,
            NewsDetailParams().apply {
                newsId = news.newsId
                autoId = news.id
                from = type
                this.searchKey = searchKey
                this.eventFrom = eventFrom
                this.preferenceId = preferenceId
                newsFromId = newsFormId
                this.forceType = forceType
            })
    }

    fun jumpNewsDetail(activity: FragmentActivity, news: News) = openNewsDetail(activity, news)

    // GUESS: the tree holds no body for this; only its call site
    fun reopenNewsDetail(activity: FragmentActivity, news: News) = openNewsDetail(activity, news)

    /**
     * A caller-given force type wins here; only a null or empty one lets a history news switch to
     * "historyToday". For example, forceType "" with a non-history news passes "" on, and
     * buildIntent still writes it because it is not null.
     */
    fun openNewsByEventType(
        activity: FragmentActivity,
        news: News,
        eventType: String = "",
        forceType: String? = null
    ) {
        // 未指定类型时，历史新闻按 historyToday 打开
        val openForceType =
            if (forceType.isNullOrEmpty() && news.isHistoryNews) "historyToday" else forceType
        openNewsDetail(
            activity,
            NewsDetailParams().apply {
                autoId = news.id
                newsId = news.newsId
                this.eventFrom = eventType
                this.preferenceId = -1
                this.forceType = openForceType
                // Election recommend news get recommend source 7; every other news keeps the
                // default 0.
                if (news.isRecommendTypeElection()) {
                    this.recommendSource = 7
                }
            })
    }

    fun openRelateNews(
        activity: FragmentActivity,
        news: News
    ) {
        // The force type starts as "foryou" and becomes "historyToday" for history news.
        // openHotNewsDialog, openMostDiscussed, openTopNews and openNewsWithSource repeat this
        // rule with their own event source.
        var forceType = "foryou"
        val eventFrom = "RelateNews"
        if (news.isHistoryNews) {
            forceType = "historyToday"
        }
        openNewsDetail(
            activity,
            NewsDetailParams().apply {
                newsId = news.newsId
                autoId = news.id
                this.eventFrom = eventFrom
                this.forceType = forceType
            })
    }

    /**
     * Opens by ids rather than a News object, with from code 100020 and event page "My_Content".
     * The force type is set to null, so buildIntent leaves that extra out; openUserProfile does
     * the same with "UserProfile".
     */
    fun openMyContent(
        activity: FragmentActivity,
        objType: Int,
        autoId: Long,
        newsId: Long
    ) {
        val objTypeScene = 100020
        val eventPage = "My_Content"
        openNewsDetail(
            activity,
            NewsDetailParams().apply {
                this.newsId = newsId
                this.autoId = autoId
                this.from = objTypeScene
                this.eventFrom = eventPage
                this.forceType = null
                this.objType = objType
            })
    }

    fun openHistoryToday(
        activity: FragmentActivity,
        news: News
    ) {
        val eventFrom = "HistoryToday"
        openNewsDetail(
            activity,
            NewsDetailParams().apply {
                newsId = news.newsId
                autoId = news.id
                this.eventFrom = eventFrom
                // Forces "historyToday" whether or not the news is flagged as history.
                this.forceType = "historyToday"
            })
    }

    fun openFcmPush(
        activity: FragmentActivity,
        newsId: Long,
        pushType: String?,
        objType: Int
    ) {
        var forceType = "foryou"
        val eventFrom = "FcmPush"
        // Only push type "7" selects "historyToday"; any other value, null included, keeps
        // "foryou".
        if (pushType == "7") {
            forceType = "historyToday"
        }
        openNewsDetail(
            activity,
            NewsDetailParams().apply {
                this.newsId = newsId
                // Only the news id is given, so autoId is 0, and the push type is also sent as its
                // own extra.
                autoId = 0L
                from = 11
                this.eventFrom = eventFrom
                this.forceType = forceType
                this.objType = objType
                this.pushType = pushType
            })
    }

    fun openHotNewsDialog(
        activity: FragmentActivity,
        news: News
    ) {
        var forceType = "foryou"
        val eventFrom = "HotNewsDialog"
        if (news.isHistoryNews) {
            forceType = "historyToday"
        }
        openNewsDetail(
            activity,
            NewsDetailParams().apply {
                newsId = news.newsId
                autoId = news.id
                this.eventFrom = eventFrom
                this.forceType = forceType
            }
        )
    }

    fun openMostDiscussed(
        activity: FragmentActivity,
        news: News
    ) {
        var forceType = "foryou"
        val eventFrom = "News_mostdiscussed_App"
        if (news.isHistoryNews) {
            forceType = "historyToday"
        }
        openNewsDetail(
            activity,
            NewsDetailParams().apply {
                newsId = news.newsId
                autoId = news.id
                this.eventFrom = eventFrom
                this.forceType = forceType
            }
        )
    }

    fun openTopNews(
        activity: FragmentActivity,
        news: News
    ) {
        var forceType = "foryou"
        val eventFrom = "TopNews"
        if (news.isHistoryNews) {
            forceType = "historyToday"
        }
        openNewsDetail(
            activity,
            NewsDetailParams().apply {
                newsId = news.newsId
                autoId = news.id
                this.eventFrom = eventFrom
                this.forceType = forceType
                // Top news are the only helper here that sets recommend source 3.
                this.recommendSource = 3
            }
        )
    }

    fun openNewsWithSource(
        activity: FragmentActivity,
        news: News,
        eventFrom: String
    ) {
        var forceType = "foryou"
        if (news.isHistoryNews) {
            forceType = "historyToday"
        }
        openNewsDetail(
            activity,
            NewsDetailParams().apply {
                newsId = news.newsId
                autoId = news.id
                this.eventFrom = eventFrom
                this.forceType = forceType
                // Also forwards the news objType, so that extra is not left at its default 0.
                this.objType = news.objType
            })
    }

    @JvmOverloads
    fun openPush(
        activity: FragmentActivity,
        autoId: Long,
        newsId: Long,
        pushAction: Int = 0,
        openForceType: String? = "foryou",
        objType: Int = 0,
        addComment: Boolean = false
    ) {
        val eventFrom = "Push"
        openNewsDetail(
            activity,
            NewsDetailParams().apply {
                this.autoId = autoId
                this.newsId = newsId
                from = 6
                this.eventFrom = eventFrom
                this.pushAction = pushAction
                this.forceType = openForceType
                this.objType = objType
                this.pushType = null
                this.addComment = addComment
            }
        )
    }

    fun openUserProfile(
        activity: FragmentActivity,
        objType: Int,
        autoId: Long,
        newsId: Long
    ) {
        val objTypeScene = 100020
        val eventFrom = "UserProfile"
        openNewsDetail(
            activity,
            NewsDetailParams().apply {
                this.newsId = newsId
                this.autoId = autoId
                from = objTypeScene
                this.eventFrom = eventFrom
                forceType = null
                this.objType = objType
            }
        )
    }

    /** The short names callers open the detail screen by: the same as openNewsDetail. */
    fun show(activity: Activity, intentObj: NewsDetailParams) = openNewsDetail(activity, intentObj)

    fun start(activity: Activity, intentObj: NewsDetailParams) = openNewsDetail(activity, intentObj)

    /**
     * Starts the activity first, then reads the JSON stored under "deep_link_news" in the default
     * MMKV store and parses it with Gson. Any exception while reading or parsing ends with no
     * news, and nothing is cleared. If the stored id equals the opened autoId, the entry is
     * cleared through MmkvHelper.
     */
    fun openNewsDetail(
        activity: Activity,
        intentObj: NewsDetailParams
    ) {
        activity.startActivity(buildIntent(activity, intentObj))
        val deepLinkNews = try {
            var str = ""
            try {
                val value = MMKV.defaultMMKV().decodeString("deep_link_news")
                if (value != null) {
                    str = value
                }
            } catch (e: Exception) {
                e.toString()
            }
            HashUtil.getGson().fromJson(str, News::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        if (deepLinkNews != null && deepLinkNews.id == intentObj.autoId) {
            MmkvHelper.putObject(null, "deep_link_news")
        }
    }

    fun buildIntent(
        context: Context,
        intentObj: NewsDetailParams
    ): Intent {
        // Runs on every intent build, including through NewsDetailContract. At size 5 or more, the
        // oldest reference is removed and finished if its activity is still alive, and one
        // newsIdMap entry is dropped.
        if (activityStack.size >= 5) {
            // finish最早的那个
            val reference = activityStack.removeAt(0)
            reference.get().toString()
            reference.get()?.finish()
            // 在map中移除
            newsIdMap.entries.iterator().apply {
                // LinkedHashMap iterates in insertion order, so this drops the earliest inserted
                // entry; an empty map is left unchanged.
                if (hasNext()) {
                    next().toString()
                    remove()
                }
            }
            newsIdMap.toString()
        }
        // Ids, objType, newsFromId, preferenceId, reportRead, addComment, pushAction and
        // recommendSource are always written. pushType, from, searchKey, eventFrom and forceType
        // are written only when not null, so the reader falls back to its own default for those.
        return Intent(context, NewsDetailActivity::class.java).apply {
            putExtra("intent_key_news_auto_id", intentObj.autoId)
            putExtra("intent_key_news_id", intentObj.newsId)
            putExtra("intent_key_news_objtype", intentObj.objType)
            intentObj.pushType?.let {
                putExtra(
                    "INTENT_KEY_PUSH_TYPE",
                    intentObj.pushType
                )
            }
            intentObj.from?.let { putExtra("INTENT_KEY_FROM", it) }
            intentObj.searchKey?.let {
                putExtra(
                    "INTENT_KEY_SEARCH_KEY",
                    intentObj.searchKey
                )
            }
            intentObj.eventFrom?.let {
                putExtra(
                    "INTENT_KEY_UP_EVENT_FROM",
                    intentObj.eventFrom
                )
            }
            putExtra("news_from_new_id", intentObj.newsFromId)
            putExtra("INTENT_KEY_PREFERENCE_ID", intentObj.preferenceId)
            putExtra("INTENT_KEY_REPORT_READ_EVENT", intentObj.reportRead)
            putExtra("INTENT_KEY_IS_ADD_COMMENT", intentObj.addComment)
            putExtra("INTENT_KEY_PUSH_ACTION", intentObj.pushAction)
            intentObj.forceType?.let { putExtra("INTENT_KEY_FORCE_TYPE", intentObj.forceType) }
            putExtra("INTENT_KEY_RECOMMEND_SOURCE", intentObj.recommendSource)
        }
    }

    /**
     * First, isClosingAll is set on the newest activity and it is closed through its back
     * dispatcher, so its own back handling runs. Every remaining activity is then finished, and
     * both the stack and newsIdMap are cleared. An exception is only printed and ends the rest of
     * the work.
     */
    fun closeAll() {
        try {
            // 先关闭栈顶的
            if (activityStack.isNotEmpty()) {
                val reference = activityStack.removeAt(activityStack.size - 1)
                reference.get().toString()
                val activity = reference.get()
                if (activity != null) {
                    activity.isClosingAll = true
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
            val iterator = activityStack.iterator()
            while (iterator.hasNext()) {
                val weakActivity = iterator.next()
                weakActivity.get().toString()
                weakActivity.get()?.finish()
                iterator.remove()
            }
            newsIdMap.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The name MainActivity opens a news from an html link by (intent 100021): openFromScreenOn. */
    fun startFromHtmlLink(
        activity: MainActivity, autoId: Long, newsId: Long, pushAction: Int, searchId: String?,
        event: HtmlLinkClickEvent?
    ) = openFromScreenOn(activity, autoId, newsId, pushAction, searchId, event)

    /**
     * Applies the same five-entry cap as buildIntent but builds its own intent: from code 100021,
     * event source "SCREEN_ON", the search id under the search key extra, and the html link event
     * when given. No objType, force type or recommend source extras are set. The stored deep-link
     * news is then cleared on an autoId match, as in openNewsDetail.
     */
    fun openFromScreenOn(
        activity: MainActivity,
        autoId: Long,
        newsId: Long,
        pushAction: Int,
        searchId: String?,
        event: HtmlLinkClickEvent?
    ) {
        if (activityStack.size >= 5) {
            // finish最早的那个
            val reference = activityStack.removeAt(0)
            reference.get().toString()
            reference.get()?.finish()
            // 在map中移除
            newsIdMap.entries.iterator().apply {
                if (hasNext()) {
                    next().toString()
                    remove()
                }
            }
            newsIdMap.toString()
        }
        activity.startActivity(Intent(activity, NewsDetailActivity::class.java).apply {
            putExtra("intent_key_news_auto_id", autoId)
            putExtra("intent_key_news_id", newsId)
            putExtra("INTENT_KEY_FROM", 100021)
            searchId?.let { putExtra("INTENT_KEY_SEARCH_KEY", searchId) }
            event?.let { putExtra("INTENT_KEY_HTML_LINK_EVENT", event) }
            putExtra("INTENT_KEY_UP_EVENT_FROM", "SCREEN_ON")
            putExtra("INTENT_KEY_PUSH_ACTION", pushAction)
        })
        val deepLinkNews = try {
            var str = ""
            try {
                val value = MMKV.defaultMMKV().decodeString("deep_link_news")
                if (value != null) {
                    str = value
                }
            } catch (e: Exception) {
                e.toString()
            }
            HashUtil.getGson().fromJson(str, News::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        if (deepLinkNews != null && deepLinkNews.id == autoId) {
            MmkvHelper.putObject(null, "deep_link_news")
        }
    }

    /**
     * Mutable launch options whose defaults are what buildIntent sends when a helper leaves a
     * field alone. These include ids 0, no from code, preferenceId -1, reportRead true and
     * recommendSource 0.
     */
    class NewsDetailParams {
        var autoId = 0L
        var newsId = 0L
        var from: Int? = null
        var searchKey: String? = null
        var eventFrom: String? = null
        var pushAction = 0
        var reportRead = true
        var preferenceId = -1
        var newsFromId = 0L
        var forceType: String? = null
        var objType = 0
        var pushType: String? = null
        var recommendSource = 0
        var addComment = false
        /** Set for the launcher-icon reopening of the last read news after 10 minutes (MainActivity); nothing reads it. */
        var isExpired = false
    }

    /**
     * Because the intent comes from buildIntent, a launch through this contract also applies the
     * five-entry cap.
     */
    class NewsDetailContract : ActivityResultContract<NewsDetailParams, Pair<Long, Boolean>>() {
        override fun createIntent(context: Context, input: NewsDetailParams): Intent {
            val intent = buildIntent(context, input)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        override fun getSynchronousResult(
            context: Context,
            input: NewsDetailParams
        ): SynchronousResult<Pair<Long, Boolean>>? {
            // Returning null means there is no shortcut result, so every input goes through a real
            // launch.
            return null
        }

        /**
         * resultCode is ignored. A returned intent gives its news id (-1 if absent) and the
         * feed-recommend flag (false if absent); a null intent gives (-1, false).
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Pair<Long, Boolean> {
            if (intent != null) {
                val newId = intent.getLongExtra("intent_key_news_id", -1)
                val isFeedRecommendContext =
                    intent.getBooleanExtra("intent_result_key_feed_recommend_context", false)
                return Pair(newId, isFeedRecommendContext)
            }
            return Pair(-1L, false)
        }
    }
}
