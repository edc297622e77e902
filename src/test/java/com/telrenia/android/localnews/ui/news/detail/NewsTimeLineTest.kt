/*
 * Adds five news that share one event id, a minute apart in publish time, with only the first
 * marked timeline 1, and opens that first news in NewsDetailActivity through NewsDetailLauncher. A
 * tap on the shown btn_time_line should add the detail's timeLineFragment, whose adapter must list
 * the event's titles newest first without the two newest. A tap on btn_summary should then remove
 * that fragment and show the first news' content again. The controller is kept in a field so
 * tearDown can take the activity down even when an assertion fails midway.
 */
package com.telrenia.android.localnews.ui.news.detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.newsdetail.NewsDetailLauncher
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer

/**
 * A news with a timeline (timeline 1) opened from a list: its first block's timeline button shows
 * the news of the same event in the detail (NewsTimeLineContentFragment); for a reader without VIP
 * the two newest rows stay behind the cover, and the summary button brings the text back.
 */
@RunWith(RobolectricTestRunner::class)
class NewsTimeLineTest {

    private var opened: ActivityController<NewsDetailActivity>? = null

    @After
    fun tearDown() {
        opened?.pause()?.stop()?.destroy()
    }

    /**
     * Only shown TextViews count here, so text in views that are gone, invisible or under a hidden
     * parent is never matched.
     */
    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView && v.isShown && v.text.isNotEmpty()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    /**
     * Depth-first search for the first shown view with this id; a hidden view with the id is
     * passed over and the search goes on below and beside it.
     */
    private fun shownView(v: View, id: Int): View? {
        if (v.id == id && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) shownView(v.getChildAt(i), id)?.let { return it }
        return null
    }

    @Test
    fun timelineButtonShowsTheEventsNewsAndSummaryReturns() {
        val store = NewsServer.shared().store()
        // nanoTime makes the event id new on each run, so news left in the shared store by earlier
        // tests can't join this timeline.
        val event = "storm-${System.nanoTime()}"
        val titles = listOf("Storm warning issued", "Storm reaches the coast", "Roads closed by the storm", "Power back after the storm", "Storm clean-up begins")
        val ids = titles.mapIndexed { i, title ->
            store.addNews(JsonObject().apply {
                addProperty("title", title)
                addProperty("content", "$title, the city says.")
                addProperty("event_id", event)
                // Steps of 60 000 ms keep the list order oldest to newest; for example index 4 is
                // published 240 000 ms after index 0.
                addProperty("publish_time", 1_700_000_000_000L + i * 60_000L)
                // Only the opened news carries the timeline flag; the other four reach the screen
                // only through the event id.
                if (i == 0) addProperty("timeline", 1)
            })
        }
        val list = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NewsDetailLauncher.openNewsDetail(list, Gson().fromJson("""{"news_id":${ids[0]},"title":"${titles[0]}"}""", News::class.java))
        val controller = Robolectric.buildActivity(NewsDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        opened = controller
        val detail = controller.get()
        // The button is looked up again for the tap, since the view found while waiting isn't
        // kept.
        assertTrue("no timeline button", waitUntil { shownView(detail.window.decorView, R.id.btn_time_line) != null })

        tap(shownView(detail.window.decorView, R.id.btn_time_line)!!)

        // Newest first; without VIP the first two rows are left out.
        val expected = titles.reversed().drop(2)
        // Traced: reversed gives "Storm clean-up begins" down to "Storm warning issued"; drop(2)
        // leaves "Roads closed by the storm", "Storm reaches the coast", "Storm warning issued".
        val shown = waitUntil { texts(detail.window.decorView).containsAll(expected) }
        assertTrue("shown: ${texts(detail.window.decorView)}", shown)
        val timeLine = detail.timeLineFragment as NewsTimeLineContentFragment
        // The adapter's list must match in order, not just contain the titles.
        assertEquals(expected, timeLine.adapter.currentList.map { it.title })
        // titles[4] is the newest news and must not be drawn anywhere shown.
        assertTrue(texts(detail.window.decorView).none { it == titles[4] })

        tap(shownView(detail.window.decorView, R.id.btn_summary)!!)
        // Both must hold together: the fragment is no longer added, and the first news' content is
        // shown again.
        assertTrue(waitUntil { !timeLine.isAdded && texts(detail.window.decorView).any { it.contains("${titles[0]}, the city says.") } })
    }
}
