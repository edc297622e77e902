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
 * and lists them.
 */
@RunWith(RobolectricTestRunner::class)
class EventNewsListFragmentTest {

    @Test
    fun listsTheSafetyNewsOfTheCity() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = EventNewsListFragment.newInstance(
            0, 1, "all", "all", 39.78, -89.65, "US", "Illinois", "Springfield", "9001", 1
        )
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val deadline = System.currentTimeMillis() + 10_000
        while ((fragment.newsAdapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        assertTrue("the city's safety news are listed", (fragment.newsAdapter?.itemCount ?: 0) > 0)
    }
}
