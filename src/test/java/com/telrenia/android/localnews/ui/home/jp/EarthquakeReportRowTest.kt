package com.telrenia.android.localnews.ui.home.jp

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.newsfeed.holder.EarthquakeInfoHolder
import com.google.gson.JsonObject
import com.telrenia.android.localnews.texts
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The earthquake info screen's first row draws the earthquake's report: its place and the table
 * of its data (here its magnitude).
 */
@RunWith(RobolectricTestRunner::class)
class EarthquakeReportRowTest {

    /**
     * Collects RecyclerViews depth first, in child order. A RecyclerView is also a ViewGroup, but
     * the first branch matches it, so lists nested inside a list are not collected.
     */
    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun reportRowShowsThePlaceAndMagnitude() {
        NewsServer.shared().store().addToCollection("earthquakes", JsonObject().apply {
            addProperty("id", "eq-row-1")
            addProperty("level", "4")
            addProperty("place_text", "Near the Rowtest bay")
            addProperty("magnitude_text", "M4.6")
        })
        // The event_id equals the earthquake's id "eq-row-1", the same id passed to the Launcher,
        // which ties this news to that earthquake.
        NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("title", "Shaking felt near the Rowtest bay")
            addProperty("event_id", "eq-row-1")
        })

        // The Launcher needs a host activity: start() records an intent on the host,
        // shadowOf(host).nextStartedActivity reads it back, and the screen is built from that
        // intent, so the Launcher's extras reach the screen.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        EarthquakeInfoActivity.Launcher.start(host, "eq-row-1")
        val screen = Robolectric.buildActivity(EarthquakeInfoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // single() throws if the screen holds no EarthquakeInfoFragment or more than one.
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<EarthquakeInfoFragment>().single()

        var row: EarthquakeInfoHolder? = null
        val drawn = waitUntil(30_000, advanceMs = 250) {
            // The identity check picks the list bound to newsAdapter. While fragment.view is still
            // null, list and row stay null and the poll continues.
            val list = fragment.view?.let { lists(it) }?.firstOrNull { it.adapter === fragment.newsAdapter }
            // as? yields null while position 0 is not bound yet or holds another holder type, so
            // the poll keeps waiting.
            row = list?.findViewHolderForAdapterPosition(0) as? EarthquakeInfoHolder
            row?.let { texts(it.itemView).containsAll(listOf("Near the Rowtest bay", "M4.6")) } == true
        }
        // The message carries the row's texts from the last poll, so a failure shows what was
        // drawn instead.
        assertTrue("the report row shows the place and magnitude: ${row?.let { texts(it.itemView) }}", drawn)
    }
}
