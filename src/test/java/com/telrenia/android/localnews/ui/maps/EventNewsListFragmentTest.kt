package com.telrenia.android.localnews.ui.maps

import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer
import java.io.File

/**
 * The safety map's event list: opened for a city, it asks the server for that city's safety news
 * of the report's range and lists them.
 */
@RunWith(RobolectricTestRunner::class)
class EventNewsListFragmentTest {

    @Test
    fun listsTheSafetyNewsOfTheCity() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        // The list holds the events of the report's range (report type 1: the last day).
        NewsServer.shared().store().addNews(JsonParser.parseString(
            """{"title": "Bicycle stolen", "city_name": "Springfield", "state_name": "Illinois", "iso": "US",
               "safety_top_category_key": "crime", "safety_category_key": "theft", "safety_category": "Theft",
               "publish_time": ${System.currentTimeMillis() - 3_600_000L}}"""
        ).asJsonObject)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = EventNewsListFragment.newInstance(
            0, 1, "all", "all", 39.78, -89.65, "US", "Illinois", "Springfield", "9001", 1
        )
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val deadline = System.currentTimeMillis() + 30_000
        while ((fragment.newsAdapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        assertTrue("the city's safety news are listed", (fragment.newsAdapter?.itemCount ?: 0) > 0)
    }
}
