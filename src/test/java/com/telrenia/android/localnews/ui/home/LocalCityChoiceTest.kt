package com.telrenia.android.localnews.ui.home

import adapter.FollowCityAdapter
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.local.NorLocalFragment
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.settings.LocalSettingActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.telrenia.android.localnews.weather.data.WeatherConst
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer
import java.io.File

/**
 * Choosing a city from the Local tab: its settings' city search finds "Dul..." among the server's
 * cities (which carry no postal code), the picked city is followed on the server beside the one
 * followed before, and the Local tab gets a page with that city's news; a recommended city's add
 * follows it too, and a followed city's remove unfollows it.
 */
@RunWith(RobolectricTestRunner::class)
class LocalCityChoiceTest {

    private fun <T : Fragment> find(fm: FragmentManager, cls: Class<T>): T? {
        for (f in fm.fragments) {
            if (cls.isInstance(f)) return cls.cast(f)
            find(f.childFragmentManager, cls)?.let { return it }
        }
        return null
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun bottomTabs(view: View): BottomNavigationView? {
        if (view is BottomNavigationView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) bottomTabs(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun findList(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun followedNames(): List<String> = runBlocking {
        ApiClient.service.getFollowCityList(hashMapOf()).data?.list.orEmpty().map { it.name }
    }

    /** Finds [word] in the city search that [host]'s tap opened and picks the first row. */
    private fun pickCity(host: Activity, word: String) {
        val request = shadowOf(host).nextStartedActivityForResult
        val search = Robolectric.buildActivity(CitySearchActivity::class.java, request.intent).setup().get()
        search.binding.searchInput.setText(word)
        val list = search.binding.resultList
        // The search's results, not the popular cities shown before it.
        waitUntil(15_000, advanceMs = 100) {
            list.adapter == search.searchAdapter && list.findViewHolderForAdapterPosition(0)?.itemView?.let { word in texts(it).joinToString() } == true
        }
        waitOutTapGuard()
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        shadowOf(host).receiveResult(request.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
    }

    @Test
    fun aCityFoundInTheSearchIsFollowedAndShownInTheLocalTab() {
        WeatherConst.changeUnit(0)
        val store = NewsServer.shared().store()
        store.load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        store.load(JsonParser.parseString("""{
            "cities": [{"id": "9301", "name": "Duluth", "name_ascii": "Duluth", "admin_name": "Minnesota",
                        "admin_name_ascii": "Minnesota", "country": "United States", "iso": "US", "lat": 46.78, "lon": -92.1},
                       {"id": "9302", "name": "Bemidji", "name_ascii": "Bemidji", "admin_name": "Minnesota",
                        "admin_name_ascii": "Minnesota", "country": "United States", "iso": "US", "lat": 47.47, "lon": -94.88}],
            "news": [{"news_id": 9931, "title": "Duluth harbor opens for the season", "content": "Ships return.",
                      "city_name": "Duluth", "state_name": "Minnesota", "publish_time": ${System.currentTimeMillis()}}]
        }""").asJsonObject)
        // Duluth's weather: the sample's reading, 12.0 degrees.
        val weather = JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject.getAsJsonArray("weather")[0].asJsonObject
        weather.addProperty("city_id", "9301")
        weather.addProperty("city_name", "Duluth")
        weather.getAsJsonObject("detail").getAsJsonObject("current").getAsJsonObject("main").addProperty("temp", 12.0)
        store.load(JsonObject().apply { add("weather", JsonArray().apply { add(weather) }) })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        val tabs = bottomTabs(activity.window.decorView)!!
        tabs.selectedItemId = (0 until tabs.menu.size()).map { tabs.menu.getItem(it) }.first { it.title.toString().contains("Local") }.itemId
        var local: MainLocalFragment? = null
        // The tab's fragment is there, hidden, from the start: the tab shows once its view is shown and laid out.
        waitUntil(10_000, advanceMs = 100) {
            local = find(activity.supportFragmentManager, MainLocalFragment::class.java)
            local?.binding != null && local?.view?.let { it.isShown && !it.isLayoutRequested } == true
        }

        // The Local tab's settings, then its city search.
        tap(local!!.binding!!.iconRight)
        val settings = Robolectric.buildActivity(LocalSettingActivity::class.java, nextStarted(activity)).setup().get()
        val locationSettings = find(settings.supportFragmentManager, LocationSettingFragment::class.java)!!
        tap(locationSettings.binding!!.actionSearch)
        pickCity(settings, "Dul")
        waitUntil { "Duluth" in followedNames() }
        assertTrue(followedNames().toString(), "Duluth" in followedNames())

        // A second city, through the same search.
        waitOutTapGuard()
        tap(locationSettings.binding!!.actionSearch)
        pickCity(settings, "Bemi")
        waitUntil { "Bemidji" in followedNames() }
        assertTrue(followedNames().toString(), followedNames().containsAll(listOf("Duluth", "Bemidji")))

        // Back on the Local tab, Duluth has its page, with its news and its weather in the header.
        settings.finish()
        // The city search, opened from the settings rather than the Local tab's own header, took the app
        // to the news tab (LocationModifyCoroutine): the Local tab is chosen again.
        tabs.selectedItemId = com.telrenia.android.localnews.R.id.navigation_local
        waitUntil(10_000, advanceMs = 100) { local?.view?.let { it.isShown && !it.isLayoutRequested } == true }
        val pager = local!!.binding!!.pager
        waitUntil { MainLocalFragment.cityList.any { it.name == "Duluth" } && (pager.adapter?.itemCount ?: 0) > MainLocalFragment.cityList.size }
        pager.currentItem = MainLocalFragment.cityList.indexOfFirst { it.name == "Duluth" } + local!!.cityIndexOffset
        var page: NorLocalFragment? = null
        val titles = { page?.feedAdapter?.currentList.orEmpty().mapNotNull { (it as? NewsModel.CommonNewsItem)?.news?.title } }
        waitUntil(30_000, advanceMs = 100) {
            page = local!!.childFragmentManager.fragments.filterIsInstance<NorLocalFragment>().firstOrNull { it.cityName == "Duluth" }
            "Duluth harbor opens for the season" in titles()
        }
        assertEquals(listOf("Duluth harbor opens for the season"), titles())
        val row = page!!.view?.let { findList(it) }?.findViewHolderForAdapterPosition(0)?.itemView
        assertTrue("the row draws: ${row?.let { texts(it) }}", row != null && row.height > 0)
        waitUntil { local!!.binding!!.titleText.text.toString() == "12°" }
        assertEquals("12°", local!!.binding!!.titleText.text.toString())
        // The settings again: a recommended city's add follows it once the screen is left.
        waitOutTapGuard()
        tap(local!!.binding!!.iconRight)
        val again = Robolectric.buildActivity(LocalSettingActivity::class.java, nextStarted(activity)).setup()
        val recommended = find(again.get().supportFragmentManager, LocationSettingFragment::class.java)!!.binding!!.followedHistoryCity
        assertTrue("a recommended city is listed", waitUntil { recommended.findViewHolderForAdapterPosition(0) != null })
        val name = (recommended.adapter as FollowCityAdapter).currentCities[0].name
        waitOutTapGuard()
        tap((recommended.findViewHolderForAdapterPosition(0) as FollowCityAdapter.LocalHistoryViewHolder).binding.actionAdd)
        again.pause().stop().destroy()
        waitUntil { name in followedNames() }
        assertTrue(followedNames().toString(), name in followedNames())

        // The settings once more: a followed city's remove (x) unfollows it once the screen is left.
        waitOutTapGuard()
        tap(local!!.binding!!.iconRight)
        val last = Robolectric.buildActivity(LocalSettingActivity::class.java, nextStarted(activity)).setup()
        val followed = find(last.get().supportFragmentManager, LocationSettingFragment::class.java)!!.binding!!.followCity
        val at = { (followed.adapter as FollowCityAdapter).currentCities.indexOfFirst { it.name == "Bemidji" } }
        assertTrue("Bemidji is listed", waitUntil { at() >= 0 && followed.findViewHolderForAdapterPosition(at()) != null })
        waitOutTapGuard()
        tap((followed.findViewHolderForAdapterPosition(at()) as FollowCityAdapter.FollowCityViewHolder).binding.actionRemove)
        assertTrue("the screen stays open", !last.get().isFinishing)
        assertEquals(-1, at())
        last.pause().stop().destroy()
        waitUntil { "Bemidji" !in followedNames() }
        assertTrue(followedNames().toString(), "Bemidji" !in followedNames() && "Duluth" in followedNames())

        // Back to the located city's page, which the app keeps (MainLocalFragment.currentPage) for its next start.
        pager.currentItem = 0
        main.destroy()
    }
}
