/*
 * One test adds an earthquake and two news items to the NewsServer store, then builds the screen
 * from the intent that EarthquakeInfoActivity.Launcher.start queues on a host activity. It polls
 * the EarthquakeInfoFragment's adapter until it lists items. The first item must be the
 * earthquake's detail header, and the news must include the story whose event_id names the
 * earthquake and leave out the story that has none.
 */
package com.telrenia.android.localnews.ui.home.jp

import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The earthquake info screen, opened for one earthquake as the earthquake list's click opens it
 * (EarthquakeInfoActivity.Launcher), shows that earthquake's report above the earthquake news.
 */
@RunWith(RobolectricTestRunner::class)
class EarthquakeInfoActivityTest {

    @Test
    fun showsTheEarthquakesReportAboveItsNews() {
        val store = NewsServer.shared().store()
        store.addToCollection("earthquakes", JsonObject().apply {
            addProperty("id", "eq-test-1")
            addProperty("level", "5-")
            addProperty("place_text", "Off the Testshore coast")
            addProperty("magnitude_text", "M5.8")
        })
        store.addNews(JsonObject().apply {
            addProperty("title", "Tremor felt along the Testshore coast")
            addProperty("event_id", "eq-test-1")
        })
        store.addNews(JsonObject().apply { addProperty("title", "Harbour festival opens") })

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        EarthquakeInfoActivity.Launcher.start(host, "eq-test-1")
        // nextStartedActivity returns the intent Launcher.start queued on the host, so the screen
        // gets exactly the extras the launcher sets.
        val screen = Robolectric.buildActivity(EarthquakeInfoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // single() fails if the screen holds no such fragment or more than one.
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<EarthquakeInfoFragment>().single()
        val shown = { fragment.newsAdapter?.currentList.orEmpty() }
        waitUntil { shown().isNotEmpty() }

        // The cast fails unless the first item is the header, which checks the order.
        val header = shown().first() as NewsModel.EarthquakeDetailItem
        assertEquals("Off the Testshore coast", header.earthquakeInfo.info?.placeText)
        val titles = shown().mapNotNull { (it as? NewsModel.CommonNewsItem)?.news?.title }
        assertTrue(titles.contains("Tremor felt along the Testshore coast"))
        assertTrue(!titles.contains("Harbour festival opens"))
    }
}
