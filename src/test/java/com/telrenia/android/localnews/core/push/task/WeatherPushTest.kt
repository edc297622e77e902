package com.telrenia.android.localnews.core.push.task

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.location.CityLocator
import app.mmkv.WeatherCache
import app.resource.StringRes
import app.util2.MmkvHelper
import app.weather.WeatherStringIds
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.ui.push.WeatherPushActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer
import java.io.File

/**
 * Weather pushes handed to the messaging service: a bad-weather push (notice_type 26) is posted,
 * and a future-weather push (31) is posted as the current city's forecast notification, which
 * needs at least four forecast days from the server (with fewer, nothing is posted and the next
 * push still is); the full-screen weather push shows them.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherPushTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        NewsServer.shared()
        appInBackground()
        // A push shown by an earlier test would hold this one back for its show interval.
        MmkvHelper.remove("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_ANY_STATUS")
    }

    @Test
    fun badWeatherPushIsPosted() {
        deliverPush(mapOf(
            "notice_type" to "26",
            "push_id" to "w-26-" + System.currentTimeMillis(),
            "news_id" to "0",
            "title" to "Storm warning",
            "content" to "Heavy rain tonight",
            "push_conf" to "{\"start_time\":0,\"end_time\":86400000,\"screen_status\":0}"
        ))

        val posted = waitForNotifications()
        assertEquals(1, posted.size)
    }

    @Test
    fun futureWeatherPushPostsTheCitysForecast() {
        serverWeatherForCurrentCity()
        MmkvHelper.remove("last_future_weather_push_show_date")

        deliverPush(mapOf(
            "notice_type" to "31",
            "push_id" to "w-31-" + System.currentTimeMillis(),
            "news_id" to "0",
            "title" to "Tomorrow",
            "content" to "Rain",
            "push_conf" to "{\"start_time\":0,\"end_time\":86400000,\"screen_status\":0}"
        ))

        val posted = waitForNotifications()
        assertEquals(1, posted.size)
        assertEquals(10005, shadowOf(manager).activeNotifications.single().id)
    }

    @Test
    fun aFutureWeatherPushWithThreeForecastDaysLetsTheNextPushThrough() {
        serverWeatherForCurrentCity(forecastDays = 3)
        MmkvHelper.remove("last_future_weather_push_show_date")
        deliverPush(mapOf(
            "notice_type" to "31",
            "push_id" to "w-31-" + System.currentTimeMillis(),
            "news_id" to "0",
            "title" to "Tomorrow",
            "content" to "Rain",
            "push_conf" to "{\"start_time\":0,\"end_time\":86400000,\"screen_status\":0}"
        ))

        deliverPush(mapOf(
            "notice_type" to "26",
            "push_id" to "w-26-" + System.currentTimeMillis(),
            "news_id" to "0",
            "title" to "Storm warning",
            "content" to "Heavy rain tonight",
            "push_conf" to "{\"start_time\":0,\"end_time\":86400000,\"screen_status\":0}"
        ))

        val posted = waitForNotifications()
        assertEquals(1, posted.size)
    }

    /**
     * The weather push screen on a locked device, for weather with more metrics (rain, wind,
     * humidity, visibility, UV, pressure) than its three slots: the first three fill the slots and
     * the hourly rows below are filled too. Nothing in the app starts this screen yet, so the test
     * opens it as its notification would.
     */
    @Test
    fun weatherPushScreenFillsItsThreeSlotsAndTheHours() {
        serverWeatherForCurrentCity()
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        shadowOf(keyguard).setKeyguardLocked(true)
        try {
            val intent = Intent(context, WeatherPushActivity::class.java).putExtra("intent_key_style", 2)
                .putExtra("INTENT_KEY_FROM_FCM", true).putExtra("INTENT_KEY_PUSH_ID", "w-31-screen")
            val activity = Robolectric.buildActivity(WeatherPushActivity::class.java, intent).setup().get()
            val binding = activity.binding
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (binding.layoutWeatherItem0.weekday.text.isNotEmpty()) break
                Thread.sleep(50)
            }

            assertEquals(
                listOf(WeatherStringIds.Weather_Rain_Fall, StringRes.App_Weather_WindSpeed, WeatherStringIds.Weather_Humidity_Index)
                    .map { activity.getString(it) },
                listOf(binding.layoutValueItem0, binding.layoutValueItem1, binding.layoutValueItem2).map { it.label.text.toString() }
            )
            assertTrue(binding.layoutWeatherItem0.weekday.text.isNotEmpty())
        } finally {
            shadowOf(keyguard).setKeyguardLocked(false)
        }
    }

    /**
     * The server's weather for the current city, its times moved to today (the sample's are of a
     * fixed day; the push keeps only the forecast after today's midnight), its forecast cut to
     * [forecastDays] days, and none cached.
     */
    private fun serverWeatherForCurrentCity(forecastDays: Int = 7) {
        val here = CityLocator.getCurrentCity()
        val sample = JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject
        val weather = sample.getAsJsonArray("weather")[0].asJsonObject.deepCopy()
        val next = weather.getAsJsonObject("detail").getAsJsonArray("next_list")
        while (next.size() > forecastDays) next.remove(next.size() - 1)
        val days = (System.currentTimeMillis() / 1000 - weather.getAsJsonObject("detail").getAsJsonObject("current")["dt"].asLong) / 86400
        shiftTimes(weather, days * 86400)
        weather.addProperty("city_id", here.serviceCityId)
        weather.addProperty("city_name", here.cityName)
        NewsServer.shared().store().load(JsonObject().apply { add("weather", JsonArray().apply { add(weather) }) })
        // No weather of this city kept from earlier screens.
        WeatherCache.weatherDetail = null
        MmkvHelper.remove(here.serviceCityId + "_weather_cache_rsp")
    }

    private fun shiftTimes(e: JsonElement, by: Long) {
        if (e.isJsonArray) e.asJsonArray.forEach { shiftTimes(it, by) }
        if (!e.isJsonObject) return
        val o = e.asJsonObject
        for (key in o.keySet().toList()) {
            val v = o[key]
            if (key in setOf("dt", "sunrise", "sunset") && v.isJsonPrimitive) o.addProperty(key, v.asLong + by) else shiftTimes(v, by)
        }
    }
}
