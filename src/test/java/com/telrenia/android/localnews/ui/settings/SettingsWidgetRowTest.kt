package com.telrenia.android.localnews.ui.settings

import android.appwidget.AppWidgetManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.mmkv.WeatherCache
import app.ui.binding.MelteVanQuickAddBinding
import app.location.CityLocator
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.savePicture
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.ui.meltevan.MelteVanGuidActivity
import com.telrenia.android.localnews.ui.meltevan.MelteVanQuickAddActivity
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer
import standin.server.NewsStore

/**
 * From the app's start, Me → settings → the widgets row opens the widget screen as the task screen
 * does (the guide where the launcher can't pin widgets, the quick-add where it can).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsWidgetRowTest {

    /** The app's start, the Me tab, then its settings icon: the main screen and the settings it opens. */
    private fun settingsFromMe(): Pair<MainActivity, AppSettingActivity> {
        val (main, _) = startForYou()
        val me = tapBottomTab(main, R.id.navigation_me, MeFragment::class.java)
        while (shadowOf(main).nextStartedActivity != null) Unit
        waitOutTapGuard()
        tap(me.binding!!.ivSetting)
        return main to Robolectric.buildActivity(AppSettingActivity::class.java, nextStarted(main)).setup().get()
    }

    @Test
    fun theWidgetsRowOpensTheWidgetScreen() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        val (main, settings) = settingsFromMe()

        // Robolectric's launcher can't pin widgets: the row opens the guide, as the task screen does.
        tap(settings.binding.menuWidget)
        val intent = nextStarted(settings)
        assertEquals(MelteVanGuidActivity::class.java.name, intent?.component?.className)
        assertEquals("Me", intent?.getStringExtra("EX_KEY_FROM"))
        val guide = Robolectric.buildActivity(MelteVanGuidActivity::class.java, intent).setup().get()
        assertFalse(guide.isFinishing)
        guide.finish()
        settings.finish()
        main.finish()
    }

    @Test
    fun whereTheLauncherPinsTheWidgetsRowOpensTheQuickAddScreenWithItsTips() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        val pinning = shadowOf(AppWidgetManager.getInstance(ApplicationProvider.getApplicationContext()))
        pinning.setRequestPinAppWidgetSupported(true)
        try {
            val (main, settings) = settingsFromMe()

            tap(settings.binding.menuWidget)
            val intent = nextStarted(settings)
            assertEquals(MelteVanQuickAddActivity::class.java.name, intent?.component?.className)
            val quickAdd = Robolectric.buildActivity(MelteVanQuickAddActivity::class.java, intent).setup().get()
            ShadowLooper.idleMainLooper()
            savePicture(quickAdd, "widget_quick_add")

            // The tips the screen fills itself (trends and safety map previews) stand laid out
            // with their texts, each above its add button; the news tips show the loaded news.
            val tips = quickAdd.getBinding<MelteVanQuickAddBinding>()
            assertTrue(tips.minNewsBinding.textView.text.isNotEmpty())
            assertTrue(tips.longNewsBinding.list.adapter.count > 0)
            assertEquals(quickAdd.getString(R.string.App_Widget_Tip5), tips.trendsBinding.tvGoogleTrend.text.toString())
            assertEquals(quickAdd.getString(R.string.App_Widget_Tip6), tips.trendsBinding.tvNewsTitle.text.toString())
            assertEquals("187", tips.minZalveVanBinding.subtitleText.text.toString())
            assertTrue(tips.zalveVanBinding.totalText.text.endsWith(" 187"))
            for (tip in listOf(tips.minNewsBinding.root, tips.longNewsBinding.root, tips.trendsBinding.root, tips.zalveVanBinding.root, tips.minZalveVanBinding.root, tips.minTrendsBinding.root)) {
                assertEquals(View.VISIBLE, tip.visibility)
                assertTrue(tip.height > 0 && tip.width > 0)
            }
            assertTrue(tips.tvBigTrends.height > 0 && tips.tvMinNews.height > 0)
            assertFalse(quickAdd.isFinishing)
            quickAdd.finish()
            settings.finish()
            main.finish()
        } finally {
            pinning.setRequestPinAppWidgetSupported(false)
        }
    }

    /** With no weather for the city, both weather tips of the quick-add screen show the no-data message. */
    @Test
    fun withNoWeatherForTheCityTheQuickAddWeatherTipsShowTheNoDataMessage() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        val pinning = shadowOf(AppWidgetManager.getInstance(ApplicationProvider.getApplicationContext()))
        pinning.setRequestPinAppWidgetSupported(true)
        val city = CityLocator.getCurrentCity()
        try {
            val (main, settings) = settingsFromMe()
            // The current city's weather, stored without its detail: the server answers none.
            NewsServer.shared().store().addWeather(JsonObject().apply {
                addProperty("city_id", city.serviceCityId)
                addProperty("city_name", city.cityName)
            })
            MMKV.defaultMMKV().removeValueForKey(city.serviceCityId + "_weather_cache_rsp")
            WeatherCache.weatherDetail = null

            tap(settings.binding.menuWidget)
            val quickAdd = Robolectric.buildActivity(MelteVanQuickAddActivity::class.java, nextStarted(settings)).setup().get()
            val tips = quickAdd.getBinding<MelteVanQuickAddBinding>()
            val messages = listOf(tips.minWeatherBinding.tvMessage, tips.longWeatherBinding.noDataText)
            waitUntil(15_000, advanceMs = 250) { messages.all { it.text.isNotEmpty() } }
            // The message (no data, or no network here) stands in the tip, laid out.
            for (message in messages) {
                assertTrue(message.text.isNotEmpty() && message.isShown && message.height > 0)
            }
            quickAdd.finish()
            settings.finish()
            main.finish()
        } finally {
            pinning.setRequestPinAppWidgetSupported(false)
            // The detail-less entry leaves the shared server, so later tests get the sample weather.
            val stored = NewsStore::class.java.getDeclaredField("weather").apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            (stored.get(NewsServer.shared().store()) as MutableList<JsonObject>).removeIf { !it.has("detail") }
        }
    }
}
