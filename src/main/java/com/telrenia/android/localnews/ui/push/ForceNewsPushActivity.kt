/*
 * Shows a full-screen push for a single news item and opens it in MainActivity on click. init sets
 * appTag, reads the news id from the intent and finishes at once when the id is missing or 0.
 * Otherwise it reports the show event and hands off to initPush in a coroutine. openMainScreen
 * reports the click, dismisses the keyguard and starts MainActivity with the current news before
 * finishing. Every close path cancels notification 404.
 */
package com.telrenia.android.localnews.ui.push

import app.util2.AnalyticsReporter
import android.content.Intent
import app.callbacks3.ActivityDependencyFactory
import news.repository.DbNewsRepository
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.ui.MainActivity
import app.ui.binding.ActivityForceNewsPushBinding
import kotlinx.coroutines.launch
import app.push.NotificationHelper
import app.push4.BasePushActivity
import app.push4.initPush

class ForceNewsPushActivity : BasePushActivity() {

    @JvmField
    var newsId = 0L
    var news: News? = null
    var pushConfig: PushConfig? = null 

    companion object {
        /** Read by ActivityDependencyFactory, which loads this class before it hands out the repository. */
        const val INIT_MARKER = 0

        /**
         * 跳转到首页
         */
        @JvmStatic
        fun openMainScreen(
            pushActivity: ForceNewsPushActivity
        ) {
            AnalyticsReporter.reportEvent("Sum_News_ActivityClick")
            NotificationHelper.cancelNotification(404)
            pushActivity.dismissKeyguard()
            pushActivity.startActivity(
                MainActivity.IntentFactory.createNewsClickIntent(
                    404,
                    3,
                    pushActivity.news,
                    0,
                    0,
                    pushActivity.appTag
                )
            )
            pushActivity.cancelNotificationAndFinish()
        }
    }

    /**
     * Created on first access from ActivityDependencyFactory(3), cast to a function that returns
     * DbNewsRepository.
     */
    @Suppress("UNCHECKED_CAST")
    val settingsFactory = lazy(ActivityDependencyFactory(3) as () -> DbNewsRepository)

    override fun createBinding() = viewBinding

    val viewBinding by lazy { ActivityForceNewsPushBinding.inflate(layoutInflater) }

    override fun cancelNotificationAndFinish() {
        NotificationHelper.cancelNotification(404)
        finish()
    }

    /**
     * Intent data is read in init instead, so nothing happens here.
     */
    override fun handleIntent(intent: Intent?) {
    }

    override fun onBackPressed() {
        // Back closes the screen only when pushConfig is set with maskReturnKey 0. Without a super
        // call, any other back press is ignored.
        if (pushConfig != null && pushConfig!!.maskReturnKey == 0) {
            trackClose("Back")
            cancelNotificationAndFinish()
        }
    }

    override fun init(onFinished: () -> Unit) {
        appTag = "New_ForceNews_Local"

        // A missing extra and a null intent both give 0, which the check below treats as no news.
        newsId = intent?.getLongExtra("intent_key_news_id", 0L) ?: 0L

        if (newsId == 0L) {
            cancelNotificationAndFinish()
            return
        }

        AnalyticsReporter.reportEvent("Sum_News_ActivityShow")
        lifecycleScope.launch {
            initPush(onFinished)
        }
    }

    /**
     * 获取页面布局文件Id
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /** trackClose under the name the Java click handler calls (a tap outside the card: "Blank"). */
    fun logClick(location: String) = trackClose(location)

    /**
     * Each close is reported twice: a news-specific event with the location, and the shared
     * full-screen event with appTag as From.
     */
    fun trackClose(location: String) {
        AnalyticsReporter.reportEventWithParams("News_AC_Close_Click", "location", location)
        AnalyticsReporter.reportEventWithVarArgs(
            "FullScreen_AC_Close_Click",
            "location", location,
            "From", appTag
        )
    }

}
