/*
 * Full-screen bad-weather warning push built on a view binding. handleIntent copies the warning
 * text and the news id, title, image and original image from intent extras, loads the shared push
 * config and fixes appTag to BadWeather. init runs WeatherWarningPushInitJob with this activity
 * and calls onFinished only after it returns. A card tap goes through onWarningClick to
 * MainActivity, and close taps report two events.
 */
package com.telrenia.android.localnews.ui.push

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityWeatherWarningPushBinding
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV
import app.util2.AnalyticsReporter
import app.util3.HashUtil
import kotlinx.coroutines.launch
import app.push.NotificationHelper
import app.push4.BasePushActivity
import app.push4.WeatherWarningPushInitJob

class WeatherWarningPushActivity : BasePushActivity() {

    val binding by lazy {
        ActivityWeatherWarningPushBinding.inflate(layoutInflater)
    }

    /**
     * This and the four news fields stay null when their extra is absent, and all are overwritten
     * on every non-null intent.
     */
    var weatherWarning: String? = null

    var newsId: String? = null

    var newsTitle: String? = null

    var newsImg: String? = null

    var newsOrgImg: String? = null

    var pushConfig: PushConfig? = null


    override fun handleIntent(intent: Intent?) {
        if (intent != null) {
            weatherWarning = intent.getStringExtra("INTENT_KEY_WEATHER_WARNING")
            newsId = intent.getStringExtra("INTENT_KEY_NEWS_ID")
            newsTitle = intent.getStringExtra("INTENT_KEY_NEWS_TITLE")
            newsImg = intent.getStringExtra("INTENT_KEY_NEWS_IMG")
            newsOrgImg = intent.getStringExtra("INTENT_KEY_NEWS_ORG_IMG")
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
            pushConfig.toString()
            appTag = "BadWeather"
        }
    }

    override fun onBackPressed() {
        pushConfig?.also {
            // Back only closes the push when a config was loaded and its maskReturnKey is zero.
            if (it.maskReturnKey == NO_VALUE) {
                dismissPush()
                reportClose("Back")
            }
        }
    }

    /**
     * Cancels notification 10016 before closing.
     */
    override fun cancelNotificationAndFinish() {
        NotificationHelper.cancelNotification(10016)
        finish()
    }

    /**
     * If the job throws, onFinished is not called.
     */
    override fun init(onFinished: () -> Unit) {
        lifecycleScope.launch {
            WeatherWarningPushInitJob(this@WeatherWarningPushActivity).invokeSuspend()
            onFinished()
        }
    }

    override fun getLayoutId(): Int = 0

    /**
     * Sends the BadWeather close event with location Home once content is ready, without the
     * shared full-screen event.
     */
    override fun onContentReady() {
        AnalyticsReporter.reportEventWithParams("BadWeather_AC_Close_Click", "location", "Home")
    }

    override fun createBinding(): ViewBinding {
        return binding
    }

    /** reportClose under the name the Java click handler calls (a tap outside the card: "Blank"). */
    fun logClick(location: String) = reportClose(location)

    fun reportClose(location: String) {
        AnalyticsReporter.reportEventWithParams("BadWeather_AC_Close_Click", "location", location)
        AnalyticsReporter.reportEventWithVarArgs("FullScreen_AC_Close_Click", "location", location, "From", appTag)
    }

    companion object {
        const val NO_VALUE = 0

        @JvmStatic
        fun onWarningClick(activity: WeatherWarningPushActivity) {
            AnalyticsReporter.reportEvent("Sum_BadWeather_ActivityClick")
            activity.dismissKeyguard()
            activity.startActivity(MainActivity.IntentFactory.createNewsIdIntent(10005, 0L, 5, "26", "New_BadWeather_Local"))
            activity.dismissPush()
        }
    }

}
