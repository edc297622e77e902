/*
 * Full-screen push for the morning paper or top news. handleIntent rebuilds its state from MMKV
 * and the intent: an indexed array of stored entries, the FCM flag, the paper flag, the push id
 * and the shared push config. From the FCM and paper flags it also derives appTag. When cl_body is
 * found, init sizes the screen, wires the outside tap and close button, and starts
 * MorningNightPaperLoadCoroutine on the IO dispatcher with this activity. An empty entry list
 * dismisses the push in both methods, and a news tap goes through onNewsClick to MainActivity.
 */
package com.telrenia.android.localnews.ui.push

import app.api.UserManager
import android.content.Intent
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV
import app.util2.AnalyticsReporter
import app.util2.CoroutineErrorHandler
import app.util2.MmkvHelper
import app.util2.setDebouncedClickListener
import app.util3.HashUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.push.NotificationHelper
import app.post.PageActionHandler
import app.push4.BasePushActivity
import app.push4.MorningNightPaperLoadCoroutine
import app.push4.PaperClickListener
import news.repository.DbNewsRepository

class MorningNightPaperActivity : BasePushActivity() {
    /**
     * Holds the entries read in handleIntent; it is null before that runs, and init dismisses the
     * push when it is null or empty.
     */
    var newsList: ArrayList<Any>? = null
    val newsRepository = DbNewsRepository.INSTANCE
    var fromFcm = false
    var pushConfig: PushConfig? = null
    var newsJson = ""
    val newsItems: ArrayList<News> = ArrayList()
    /**
     * The intent extra falls back to the current value, so an intent without it keeps the previous
     * choice.
     */
    var isMorningPaper = true

    var pushId = ""

    override fun handleIntent(intent: Intent?) {
        intent?.also {
            newsJson = MmkvHelper.getString("morning_night_news_json")
            fromFcm = MmkvHelper.getBoolean("morning_night_news_from_fcm")
            val list = ArrayList<Any>()
            // Declared outside the try so the failure report below can include the raw entry that
            // failed to parse.
            var tempValue = ""
            try {
                // The count lives under morning_night_news_array_index and the entries under
                // morning_night_news plus the index, so a count of 3 reads morning_night_news0 to
                // morning_night_news2. Empty entries are skipped, and every other entry is parsed
                // as a Long through the Gson token.
                val intVal: Int = MmkvHelper.getInt("morning_night_news_array_index")
                for (index in 0 until intVal) {
                    tempValue = MmkvHelper.getString("morning_night_news$index")
                    if (!TextUtils.isEmpty(tempValue)) {
                        list.add(HashUtil.getGson().fromJson(tempValue, MorningNightNewsTypeToken().type))
                    }
                }
            } catch (tr: Throwable) {
                // A stored entry could not be read: report it and drop the whole stored array
                try {
                    FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.getUser()?.toString() ?: "")
                    FirebaseCrashlytics.getInstance().setCustomKey("Data", "MMKV getArray key morning_night_news, tempValue $tempValue, class ${Long::class}")
                    FirebaseCrashlytics.getInstance().recordException(tr)
                    // The count is read again so that every indexed key is removed, and then the
                    // count key itself, leaving zero entries for the next read. Errors during this
                    // cleanup are swallowed.
                    val mmkvWithID = MMKV.defaultMMKV()
                    val arrayIndex = MmkvHelper.getInt("morning_night_news" + "_array_index")
                    for (i in 0 until arrayIndex) {
                        mmkvWithID.removeValueForKey("morning_night_news$i")
                    }
                    mmkvWithID.removeValueForKey("morning_night_news" + "_array_index")
                } catch (e: Exception) {
                    e.toString()
                }
            }
            // After a failure, this still holds the entries parsed before the bad one, even though
            // the stored array was removed.
            newsList = list
            isMorningPaper = it.getBooleanExtra("isMorningPaper", isMorningPaper)
            // An absent key becomes an empty string, for which Gson returns null, and any
            // exception also gives null. With a null config, the back key does nothing and no
            // outside-tap listener is set.
            pushConfig = try {
                HashUtil.getGson().fromJson(try {
                    MMKV.defaultMMKV().decodeString("key_daily_paper_config") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }, PushConfig::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            newsItems.clear()
            pushId = it.getStringExtra("intent_key_push_id") ?: ""
            // Four tags come from crossing the FCM flag with the paper flag; they go into the news
            // intent and the close events.
            appTag = if (fromFcm) {
                if (isMorningPaper) "New_MorningPaper" else "New_Topnews"
            } else {
                if (isMorningPaper) "New_MorningPaper_Local" else "New_Topnews_Local"
            }

            newsList.toString()
            // The show event below is reported even when the push is dismissed here.
            if (newsList.isNullOrEmpty()) dismissPush()
            if (isMorningPaper) {
                AnalyticsReporter.reportEvent("Sum_MorningPaper_ActivityShow")
            } else {
                AnalyticsReporter.reportEvent("Sum_TopNews_ActivityShow")
            }
        }
    }

    /** The click on a news row (MorningNightPaperLoadCoroutine, PaperClickListener). */
    fun onNewsClick(news: News) = onNewsClick(this, news)

    companion object {
        // A zero in maskReturnKey lets the back key close the push; a zero in closePopWindow means
        // no outside-tap listener is set.
        const val NO_VALUE = 0

        @JvmStatic
        fun onNewsClick(activity: MorningNightPaperActivity, news: News) {
            if (activity.isMorningPaper) {
                AnalyticsReporter.reportEvent("Sum_MorningPaper_ActivityClick")
            } else {
                AnalyticsReporter.reportEvent("Sum_TopNews_ActivityClick")
            }
            NotificationHelper.cancelNotification(10007)
            activity.dismissKeyguard()
            val type = if (activity.isMorningPaper) 21 else 7
            val clickInfo = if (activity.isMorningPaper) "5" else "6"
            activity.startActivity(MainActivity.IntentFactory.createNewsPushIntent(
                10007,
                activity.pushId,
                type,
                news,
                clickInfo,
                activity.appTag, 0, true)
            )
            activity.dismissPush()
        }
    }

    override fun cancelNotificationAndFinish() {
        NotificationHelper.cancelNotification(10007)
        finish()
    }

    /**
     * super is not called, so back only closes the push when a config exists with maskReturnKey at
     * zero.
     */
    override fun onBackPressed() {
        pushConfig?.also {
            if (it.maskReturnKey == NO_VALUE) {
                dismissPush()
                reportClose("Back")
            }
        }
    }

    fun reportClose(location: String) {
        AnalyticsReporter.reportEventWithVarArgs("FullScreen_AC_Close_Click", "location", location, "From", appTag)
    }

    override fun init(onFinished: () -> Unit) {
        val notificationRoot = findViewById<FrameLayout>(R.id.notification_root)
        notificationRoot.layoutParams = FrameLayout.LayoutParams(screenWidth, screenHeight)
        if (!newsList.isNullOrEmpty()) {
            pushConfig?.also { config ->
                closePopWindowByUnlock = config.closePopWindowByUnlock
                val closePopWindow = config.closePopWindow
                if (closePopWindow != NO_VALUE) {
                    notificationRoot.setDebouncedClickListener(PaperClickListener(closePopWindow, this@MorningNightPaperActivity))
                }
            }

            rootLayout = findViewById(R.id.cl_body)

            if (rootLayout != null) {
                // A failure while setting the title, the close handler or the launch dismisses the
                // push. Errors inside the launched load go to CoroutineErrorHandler instead,
                // because launch returns before the load runs.
                kotlin.runCatching {
                    val type = getString(if (isMorningPaper) R.string.App_Morning_Paper else R.string.App_Top_News)
                    findViewById<TextView>(R.id.tv_title)?.text = type
                    findViewById<ImageView>(R.id.iv_close)?.apply {
                        setDebouncedClickListener(PageActionHandler(this@MorningNightPaperActivity, 4))
                    }
                    lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler) { MorningNightPaperLoadCoroutine(this@MorningNightPaperActivity)() }
                }.onFailure {
                    it.printStackTrace()
                    it.toString()
                    dismissPush()
                }
            }
        } else {
            dismissPush()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_daily_layout
    }

}
