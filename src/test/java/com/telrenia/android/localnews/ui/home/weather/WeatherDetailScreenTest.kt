package com.telrenia.android.localnews.ui.home.weather

import android.app.Activity
import android.content.Intent
import android.view.View
import app.json.JsonUtils
import app.location.CityLocator
import app.mmkv.WeatherCache
import app.util2.BlockUserHelper
import app.util2.MmkvHelper
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.SmallNews
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.waitUntil
import com.telrenia.android.localnews.weather.data.WeatherConst
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.ui.home.news.startForYou
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer
import java.io.File
import kotlinx.coroutines.runBlocking

/**
 * The weather screen opened for a city (WeatherDetailActivity.Starter, as the local feed opens it)
 * shows that city's current weather from the server, and its unit button switches the shown
 * temperature between Fahrenheit and Celsius; its alert bar shows the city's first weather alert
 * and opens the alert list (WeatherAlertDetailActivity); its "more news" row closes it and the Home
 * tab shows For You; from the launcher, the Local tab's weather opens it, and a news of its list
 * opens that news, and its list leaves out the news of a source the user blocked; a city picked in
 * its change city shows that city's weather.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherDetailScreenTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun resetUnit() {
        WeatherConst.changeUnit(0)
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun fromTheLauncher_aNewsOfTheWeatherScreensListOpensThatNews() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        val local = tapBottomTab(main, R.id.navigation_local, MainLocalFragment::class.java)
        waitOutTapGuard()
        tap(local.binding!!.contentLayout)
        val screen = Robolectric.buildActivity(WeatherDetailActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        val list = screen.binding.list
        assertTrue("the weather screen lists no news", waitUntil(15_000, advanceMs = 250) { (list.findViewHolderForAdapterPosition(0)?.itemView?.height ?: 0) > 0 })
        val news = (screen.newsAdapter!!.currentList[0] as SmallNews.Item).news
        // What the app opened before the tap (the location guide, on the Local tab's first visit) is no tap's.
        while (shadowOf(screen).nextStartedActivity != null) Unit

        waitOutTapGuard()
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)

        val detail = nextStarted(screen)
        assertEquals(NewsDetailActivity::class.java.name, detail?.component?.className)
        assertEquals(news.newsId, detail!!.getLongExtra("intent_key_news_id", 0))
    }

    @Test
    fun fromTheLauncher_theWeatherScreensListLeavesOutTheNewsOfABlockedSource() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        NewsServer.shared().store().load(JsonParser.parseString("""{"news": [{"news_id": 98701, "title": "A blocked source's story",
            "obj_type": 0, "media_id": 8701, "publish_time": ${System.currentTimeMillis()}}]}""").asJsonObject)
        val main = startToMain(opened)
        // The user blocks the source (what the media page's Block confirms).
        assertTrue(runBlocking { BlockUserHelper.blockMediaApi(8701) })
        try {
            val local = tapBottomTab(main, R.id.navigation_local, MainLocalFragment::class.java)
            waitOutTapGuard()
            tap(local.binding!!.contentLayout)
            val screen = Robolectric.buildActivity(WeatherDetailActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
            val list = screen.binding.list
            assertTrue("the weather screen lists no news", waitUntil(15_000, advanceMs = 250) { (list.findViewHolderForAdapterPosition(0)?.itemView?.height ?: 0) > 0 })

            val titles = screen.newsAdapter!!.currentList.filterIsInstance<SmallNews.Item>().map { it.news.title }
            assertFalse("the blocked source's news is listed: $titles", "A blocked source's story" in titles)
        } finally {
            runBlocking { BlockUserHelper.unblockMedia(8701) }
        }
    }

    @Test
    fun fromTheLauncher_aCityPickedInChangeCityShowsItsWeather() {
        val sample = JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject
        // A second city with its own weather, 70.4 °F, far from the first.
        val other = sample.getAsJsonArray("weather")[0].asJsonObject.deepCopy().apply {
            addProperty("city_id", "88901")
            addProperty("city_name", "Quillford")
            addProperty("lat", 10.0)
            addProperty("lon", 10.0)
            getAsJsonObject("detail").getAsJsonObject("current").getAsJsonObject("main").addProperty("temp", 70.4)
        }
        NewsServer.shared().store().load(sample)
        NewsServer.shared().store().load(JsonObject().apply { add("weather", JsonArray().apply { add(other) }) })
        WeatherConst.changeUnit(0)
        val main = startToMain(opened)
        val local = tapBottomTab(main, R.id.navigation_local, MainLocalFragment::class.java)
        waitOutTapGuard()
        tap(local.binding!!.contentLayout)
        val screen = Robolectric.buildActivity(WeatherDetailActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        val binding = screen.binding
        waitUntil { binding.tvCurTemp.text.isNotEmpty() }
        assertFalse(binding.tvCurTemp.text.toString() == "70")

        waitOutTapGuard()
        tap(binding.changeCity)
        val search = shadowOf(screen).nextStartedActivityForResult
        val city = City("US", "US", 10.0, 10.0, "Quillford", "Teststate", "Quillford", "Teststate", "", "", "88901")
        shadowOf(screen).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("ex_key_result_city", JsonUtils.toJson(city)))
        waitUntil { binding.tvCurTemp.text.toString() == "70" }

        assertEquals("Quillford", binding.tvLocation.text.toString())
        assertEquals("70", binding.tvCurTemp.text.toString())
    }

    @Test
    fun theMoreNewsRowClosesTheScreenAndTheHomeTabShowsForYou() {
        val (main, _) = startForYou()
        val tabs = main.newsFragment.binding!!.tabLayout
        tabs.selectTab(tabs.getTabAt(1))
        while (shadowOf(main).nextStartedActivity != null) Unit
        WeatherDetailActivity.Starter.start(main, CityLocator.getCurrentCity(), "test")
        val screen = Robolectric.buildActivity(WeatherDetailActivity::class.java, nextStarted(main)).setup().get()

        tap(screen.binding.tvMoreNews)
        assertTrue(screen.isFinishing)
        waitUntil(5_000) { tabs.selectedTabPosition == 0 }
        assertEquals(0, tabs.selectedTabPosition)
        main.finish()
    }

    @Test
    fun showsTheCitysWeatherAndChangesUnit() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        WeatherConst.changeUnit(0)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val city = City("US", "US", 39.78, -89.65, "Springfield", "Illinois", "Springfield", "Illinois", "", "", "9001")
        WeatherDetailActivity.Starter.start(host, city, "test")
        val intent = shadowOf(host).nextStartedActivity

        val screen = Robolectric.buildActivity(WeatherDetailActivity::class.java, intent).setup().get()
        val binding = screen.binding
        waitUntil { binding.tvCurTemp.text.isNotEmpty() }

        // The server stores 1.5 °F for Springfield.
        assertEquals("Springfield", binding.tvLocation.text.toString())
        assertEquals("2", binding.tvCurTemp.text.toString())
        assertEquals("°F", binding.tvCurTempUnit.text.toString())
        // The forecast rows: the hours from now and the coming days, drawn with a height.
        waitUntil(advanceMs = 100) { binding.hourWeather.items.isNotEmpty() && binding.dayWeather.items.size == 7 && binding.dayWeather.height > 0 }
        assertEquals(7, binding.dayWeather.items.size)
        assertTrue(binding.hourWeather.items.isNotEmpty() && binding.dayWeather.height > 0)

        tap(binding.actionChangeUnit)
        waitUntil { binding.tvCurTemp.text.toString() == "-17" }

        assertEquals("°C", binding.tvCurTempUnit.text.toString())
        assertEquals("-17", binding.tvCurTemp.text.toString())
    }

    @Test
    fun theAlertBarShowsTheCitysAlertAndOpensTheAlertList() {
        val here = CityLocator.getCurrentCity()
        // Earlier screens may have asked for this city's alerts within the hour (the cache then
        // waits an hour before asking again) or left other alerts cached: start with none.
        WeatherCache.weatherAlerts.clear()
        MmkvHelper.remove("weather_list_cache_rsp")
        MmkvHelper.remove("weather_alert_req_time_" + here.serviceCityId)
        NewsServer.shared().store().load(JsonParser.parseString("""{"weather": [{
            "city_id": "${here.serviceCityId}", "city_name": "${here.cityName}",
            "alerts": [{"headline_text": "Flood watch until noon", "text_md5": "fw-1"}]
        }]}""").asJsonObject)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        WeatherDetailActivity.Starter.start(host, here, "test")
        val screen = Robolectric.buildActivity(WeatherDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val binding = screen.binding
        // The bar may show before its text is set.
        waitUntil { binding.weatherAlert.visibility == View.VISIBLE && binding.weatherWarnning.text.isNotEmpty() }

        assertEquals("Flood watch until noon", binding.weatherWarnning.text.toString())

        tap(binding.weatherAlert)
        val alerts = Robolectric.buildActivity(WeatherAlertDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        waitUntil { alerts.alertAdapterLazy.value.alerts.isNotEmpty() }

        assertEquals(listOf("Flood watch until noon"), alerts.alertAdapterLazy.value.alerts.map { it.desc })
    }
}

