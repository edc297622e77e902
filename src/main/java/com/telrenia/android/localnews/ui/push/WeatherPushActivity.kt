/*
 * Full-screen weather push built on a view binding: getLayoutId returns 0 and createBinding hands
 * over the lazily inflated binding. handleIntent reads the style, FCM flag and push id from the
 * intent and the shared push config from MMKV. From the style and FCM flag it derives weatherType
 * and appTag. init hands setup to WeatherPushInitCoroutine together with onFinished, and the
 * companion's static helpers fill weather rows and handle the card tap for Java callers.
 */
package com.telrenia.android.localnews.ui.push

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityWeatherPushBinding
import app.ui.binding.ValueItemBinding
import app.ui.binding.WeatherItemBinding
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV
import app.util2.AnalyticsReporter
import app.util3.HashUtil
import kotlinx.coroutines.launch
import app.push.NotificationHelper
import app.push4.BasePushActivity
import app.push4.WeatherPushInitCoroutine

class WeatherPushActivity : BasePushActivity() {

    val binding by lazy {
        ActivityWeatherPushBinding.inflate(layoutInflater)
    }

    /**
     * Style 1 selects weatherType "30" and the Weather_Today tags; any other value selects "31"
     * and the future tags.
     */
    var style = 1
    var fromFcm = false
    var weatherType = "30"
    var pushId = ""
    var pushConfig: PushConfig? = null

    override fun createBinding(): ViewBinding {
        return binding
    }

    override fun getLayoutId(): Int = 0

    override fun handleIntent(intent: Intent?) {
        if (intent != null) {
            style = intent.getIntExtra("intent_key_style", 1)
            fromFcm = intent.getBooleanExtra("INTENT_KEY_FROM_FCM", false)
            pushId = intent.getStringExtra("INTENT_KEY_PUSH_ID").toString()
            // A missing value or a parse failure leaves pushConfig null, and then the back key
            // does nothing.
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
            weatherType = if (style == 1) "30" else "31"
            appTag = if (style == 1) {
                if (fromFcm) "Weather_Today" else "Weather_Today_Local"
            } else {
                if (fromFcm) "New_Weather_Future" else "New_Weather_Future_Local"
            }
        }
    }

    override fun onBackPressed() {
        pushConfig?.also {
            if (it.maskReturnKey == NO_VALUE) {
                dismissPush()
                reportClose("Back")
            }
        }
    }

    /** reportClose under the name the Java click handler calls (a tap outside the card: "Blank"). */
    fun trackClick(location: String) = reportClose(location)

    /**
     * Sends the weather-specific close event, then the shared full-screen close event, which also
     * carries appTag.
     */
    fun reportClose(location: String) {
        AnalyticsReporter.reportEventWithParams("Weather_AC_Close_Click", "location", location)
        AnalyticsReporter.reportEventWithVarArgs("FullScreen_AC_Close_Click", "location", location, "From", appTag)
    }

    /**
     * lifecycleScope runs the setup on the main thread and cancels it when the activity is
     * destroyed.
     */
    override fun init(onFinished: () -> Unit) {
        lifecycleScope.launch {
            WeatherPushInitCoroutine(this@WeatherPushActivity, onFinished).init()
        }
    }

    companion object {
        const val NO_VALUE = 0

        @JvmStatic
        fun onWeatherClick(activity: WeatherPushActivity) {
            AnalyticsReporter.reportEvent("Sum_Weather_ActivityClick")
            activity.dismissKeyguard()
            if (activity.fromFcm) {
                activity.startActivity(MainActivity.IntentFactory.createNoticeIntent(10005, activity.appTag, activity.pushId, activity.weatherType))
            } else {
                activity.startActivity(MainActivity.IntentFactory.createNewsIdIntent(10005, 0L, 5, activity.weatherType, activity.appTag))
            }
            activity.dismissPush()
        }

        @JvmStatic
        fun bindTodayWeather(activity: WeatherPushActivity, weatherItem: WeatherItemBinding, weather: WeatherInfo) {
            weatherItem.apply {
                weekday.text = activity.getString(weather.showWeekDayResId)
                icon.setImageResource(weather.resId)
                temperature.text = weather.tempStr
            }

        }

        @JvmStatic
        fun bindFutureWeather(activity: WeatherPushActivity, weatherItem: WeatherItemBinding, weather: WeatherInfo) {
            weatherItem.apply {
                weekday.text = weather.hourForPush
                icon.setImageResource(weather.resId)
                temperature.text = weather.tempStr
            }

        }

        @JvmStatic
        fun bindWeatherItem(activity: WeatherPushActivity, item: ValueItemBinding, resId: Int, val_str: String, unit: String, tag: String) {
            item.apply {
                icon.setImageResource(resId)
                value.text = val_str
                this.unit.text = unit
                label.text = tag
            }

        }
    }

    /**
     * 10005 is the same notification id that the intents in onWeatherClick carry.
     */
    override fun cancelNotificationAndFinish() {
        NotificationHelper.cancelNotification(10005)
        finish()
    }
}
