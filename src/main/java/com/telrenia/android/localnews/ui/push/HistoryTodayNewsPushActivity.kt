/*
 * Shows a full-screen "history today" news push and opens the news in MainActivity. init loads a
 * news JSON string from MMKV, reads the FCM flag and news id from the intent, sets appTag and
 * loads PushConfig, then runs HistoryTodayInitCoroutine. FCM pushes need the stored JSON to parse
 * into a News, while local pushes need a non-zero news id. When the needed value is absent,
 * cancelNotificationAndFinish is called. openMainScreen builds an FCM or local intent from news,
 * and closing always cancels notification 10008.
 */
package com.telrenia.android.localnews.ui.push

import app.util2.AnalyticsReporter
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.callbacks3.ActivityDependencyFactory
import news.repository.DbNewsRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV
import app.ui.binding.ActivityHistoryTodayPushBinding
import java.util.Objects
import kotlinx.coroutines.launch
import app.push.NotificationHelper
import app.push4.BasePushActivity
import app.push4.HistoryTodayInitCoroutine
import app.util3.HashUtil

class HistoryTodayNewsPushActivity : BasePushActivity() {
    var newsId = 0L
    var news: News? = null
    var pushConfig: PushConfig? = null

    companion object {

        /**
         * 跳转到首页
         */
        fun openMainScreen(
            pushActivity: HistoryTodayNewsPushActivity
        ) {
            AnalyticsReporter.reportEvent("Sum_HistoryinToday_ActivityClick")
            pushActivity.dismissKeyguard()
            Objects.toString(pushActivity.news)
            // When news is null, no activity is started, but the screen still closes below.
            pushActivity.news?.let {
                // FCM pushes pass the news item's own pushId and notification id 10008. Local
                // pushes use only the news and appTag.
                val intent: Intent = if (pushActivity.isFromFcm) {
                    MainActivity.IntentFactory.createNewsPushIntent(
                        10008,
                        it.pushId,
                        24,
                        it,
                        "7",
                        pushActivity.appTag,
                        0,
                        false
                    )
                } else {
                    MainActivity.IntentFactory.createNewsIntent(it, pushActivity.appTag)
                }
                intent.toString()
                pushActivity.startActivity(intent)
            }
            pushActivity.cancelNotificationAndFinish()
        }
    }

    /**
     * Created on first access from ActivityDependencyFactory(0), cast to a function that returns
     * DbNewsRepository.
     */
    @Suppress("UNCHECKED_CAST")
    val settingsFactory = lazy(ActivityDependencyFactory(0) as () -> DbNewsRepository)

    var isFromFcm = false
    override fun createBinding() = viewBinding
    val viewBinding by lazy { ActivityHistoryTodayPushBinding.inflate(layoutInflater) }
    /**
     * Raw JSON read in init and parsed by parseNewsJson. It stays empty when the key is absent or
     * the read throws.
     */
    private var newsJson = ""

    override fun cancelNotificationAndFinish() {
        NotificationHelper.cancelNotification(10008)
        finish()
    }

    override fun handleIntent(intent: Intent?) {
    }

    override fun onBackPressed() {
        if (pushConfig != null && pushConfig!!.maskReturnKey == 0) {
            trackClose("Back")
            cancelNotificationAndFinish()
        }
    }

    override fun init(onFinished: () -> Unit) {
        try {
            // Read before the FCM branch below, which parses it.
            newsJson = MMKV.defaultMMKV().decodeString("history_today_news_json") ?: ""
        } catch (e: Exception) {
            e.toString()
            newsJson = ""
        }

        isFromFcm = intent.getBooleanExtra("KEY_PUSH_FROM_FCM", false)
        intent.getStringExtra("intent_key_push_id")
        this.newsId = intent.getLongExtra("intent_key_news_id", 0L)
        // For example, an FCM push with no stored JSON gets news == null and calls
        // cancelNotificationAndFinish. A local push with intent_key_news_id 0 does the same.
        if (isFromFcm) {
            news = parseNewsJson()
            if (news == null) {
                cancelNotificationAndFinish()
            }
        } else if (newsId == 0L) {
            cancelNotificationAndFinish()
        }
        appTag = if (isFromFcm) "New_HistoryToday" else "New_HistoryToday_Local"
        AnalyticsReporter.reportEvent("Sum_HistoryinToday_ActivityShow")
        // A failed read or parse leaves pushConfig null, and then onBackPressed ignores back.
        pushConfig = try {
            var dataJson = ""
            try {
                MMKV.defaultMMKV().decodeString("key_daily_paper_config")?.let { dataJson = it }
            } catch (e: Exception) {
                e.toString()
            }
            HashUtil.getGson().fromJson(dataJson, PushConfig::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        lifecycleScope.launch {
            HistoryTodayInitCoroutine(this@HistoryTodayNewsPushActivity, onFinished)()
        }
    }

    /**
     * 获取页面布局文件Id
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Only the shared full-screen close event is sent, with appTag as From.
     */
    fun trackClose(location: String) {
        AnalyticsReporter.reportEventWithVarArgs(
            "FullScreen_AC_Close_Click",
            "location", location,
            "From", appTag
        )
    }

    /**
     * A named TypeToken subclass, so Gson gets News as the target type.
     */
    class NewsTypeToken : TypeToken<News>()


    /**
     * Returns null for empty JSON and for any Throwable from Gson, including malformed input.
     */
    fun parseNewsJson(): News? {
        try {
            if (TextUtils.isEmpty(newsJson)) {
                return null
            }
            val gson: Gson = HashUtil.getGson()
            return gson.fromJson<News?>(newsJson, NewsTypeToken().type)
        } catch (e: Throwable) {
            return null
        }
    }
}
