/*
 * Drives the safety map in its online state, with events seeded in NewsServer's store, and checks
 * which events the report keeps. An event counts only if it is in the current city and inside the
 * last-day range, and counts are grouped by safety category. The first row's more button leads to
 * an event list filtered to that category. setUp marks the active network online before each test,
 * so the map does not show its no-network cover. Each event is built by addEvent, which takes the
 * state and ISO code from CityLocator and lets the city name vary.
 */
package com.telrenia.android.localnews.ui.maps

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.location.CityLocator
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.server.NewsServer

/**
 * The safety map (ZalveVanActivity, opened as the home's map icon opens it) shows the current
 * city's crime report of the last day, one row per crime category; a category's "more" opens the
 * event list (EventNewsListActivity), which lists that category's events only.
 */
@RunWith(RobolectricTestRunner::class)
class ZalveVanActivityTest {

    /**
     * The application context, shared by setUp and the intent built in the test.
     */
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        // The device is online.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // A capability set containing NET_CAPABILITY_INTERNET, which the map reads as online.
        // ZalveVanNoNetworkTest covers the opposite case with an empty set.
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
    }

    /**
     * The top category is fixed to crime, so the rows differ only by key and category. hoursAgo is
     * turned into milliseconds, so 72 means 259_200_000 ms back.
     */
    private fun addEvent(title: String, cityName: String, key: String, category: String, hoursAgo: Long) {
        val city = CityLocator.getCurrentCity()
        NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("title", title)
            addProperty("city_name", cityName)
            addProperty("state_name", city.stateNameAscii)
            addProperty("iso", city.iso)
            addProperty("safety_top_category_key", "crime")
            addProperty("safety_top_category", "Crime")
            addProperty("safety_category_key", key)
            addProperty("safety_category", category)
            addProperty("publish_time", System.currentTimeMillis() - hoursAgo * 3_600_000L)
        })
    }

    @Test
    fun theCitysReportListsItsCategoriesAndMoreListsACategorysEvents() {
        val here = CityLocator.getCurrentCity().cityNameAscii
        // Within the last day and in this city there are two thefts (2 h and 3 h ago) and one
        // vandalism (4 h ago), which gives rows "Theft 2" and "Vandalism 1" and a sum of 3. The
        // 72-hour theft and the Elsewhere theft are left out.
        addEvent("Bikes stolen at the station", here, "zv_theft", "Theft", 2)
        addEvent("Car stolen on Main Street", here, "zv_theft", "Theft", 3)
        addEvent("Shop window smashed", here, "zv_vandalism", "Vandalism", 4)
        addEvent("Theft three days ago", here, "zv_theft", "Theft", 72)
        addEvent("Theft in another town", "Elsewhere", "zv_theft", "Theft", 1)

        // Built straight from an intent carrying the "from" extra set to "icon", rather than
        // through the home screen.
        val map = Robolectric.buildActivity(ZalveVanActivity::class.java, Intent(app, ZalveVanActivity::class.java).putExtra("from", "icon"))
            .setup().get()
        val binding = map.binding
        // Its result is not asserted, so an empty list fails at the next assertion instead.
        waitUntil { (binding.listView.adapter?.itemCount ?: 0) > 0 }

        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // cast would then throw. The rows are expected in the order Theft, then Vandalism.
        assertEquals(listOf("Theft 2", "Vandalism 1"), (0 until binding.listView.adapter!!.itemCount).map { position ->
            val holder = binding.listView.findViewHolderForAdapterPosition(position) as ZalveVanActivity.NewsViewHolder
            holder.binding.tvType.text.toString()
        })
        assertEquals(true, binding.tvReportSum.text.endsWith(": 3"))

        val theft = binding.listView.findViewHolderForAdapterPosition(0) as ZalveVanActivity.NewsViewHolder
        // The first row shows the newer theft, from 2 h ago, rather than the one from 3 h ago.
        assertEquals("Bikes stolen at the station", theft.binding.tvTitle.text.toString())
        tap(theft.binding.tvMore)
        // nextStartedActivity takes the intent the more tap recorded, and the event list is built
        // from it below.
        val opened = shadowOf(map).nextStartedActivity
        assertEquals(EventNewsListActivity::class.java.name, opened.component?.className)

        val events = Robolectric.buildActivity(EventNewsListActivity::class.java, opened).setup().get()
        val fragment = events.supportFragmentManager.fragments.filterIsInstance<EventNewsListFragment>().single()
        val titles = {
            fragment.newsAdapter?.currentList.orEmpty().mapNotNull { (it as? NewsModel.CommonNewsItem)?.news?.title }
        }
        waitUntil { titles().isNotEmpty() }

        // Only this city's thefts from the last day, newest first. The vandalism, the 72-hour
        // theft and the Elsewhere theft are absent.
        assertEquals(listOf("Bikes stolen at the station", "Car stolen on Main Street"), titles())
    }
}
