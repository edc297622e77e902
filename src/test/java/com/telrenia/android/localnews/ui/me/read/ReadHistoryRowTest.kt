/*
 * Loads the sample data, starts from the launcher, and uses readThenOpenHistory to read a For You
 * news item and open History. It scrolls History's list until that news item's row has a
 * NewsViewHolder. The row's tap must start NewsDetailActivity with the news id, and its source
 * icon must start MediaHomeActivity with the media id 95461.
 */
package com.telrenia.android.localnews.ui.me.read

import android.app.Activity
import app.ui.binding.SwipeListBinding
import com.telrenia.android.localnews.model.SmallNews
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.google.gson.JsonParser
import java.io.File
import news.ui.NewsViewHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer

/** From the launcher, a news read from For You, then Me → History: its row opens the news, its source icon the media's page. */
@RunWith(RobolectricTestRunner::class)
class ReadHistoryRowTest {

    /**
     * Every controller the test builds; tearDown destroys them in reverse and ignores failures.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun aHistoryRowOpensItsNewsAndItsSourceIconTheMediaPage() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        val (history, id) = readThenOpenHistory(main, opened, 95461, "Quillby Ledger")
        val list = (history.newsFragment.binding as SwipeListBinding).recyclerView
        var row: NewsViewHolder? = null
        assertTrue("History lists the news read", waitUntil(15_000, advanceMs = 250) {
            // The index is -1 while the news is not listed; no scroll happens then,
            // findViewHolderForAdapterPosition(-1) gives null, and polling goes on.
            val position = history.newsFragment.adapter?.currentList.orEmpty().indexOfFirst { (it as? SmallNews.Item)?.news?.newsId == id }
            // Scrolling to the row lets it be laid out, so it gets a ViewHolder; rows off screen
            // have none.
            if (position >= 0) list.scrollToPosition(position)
            row = list.findViewHolderForAdapterPosition(position) as? NewsViewHolder
            row != null
        })

        tap(row!!.itemView)
        val detail = nextStarted(history)
        assertEquals(NewsDetailActivity::class.java.name, detail?.component?.className)
        // Both extras fall back to 0 when absent, which matches neither the news id nor the media
        // id.
        assertEquals(id, detail!!.getLongExtra("intent_key_news_id", 0))

        // The icon tap follows the row tap, so the tap guard is waited out first.
        waitOutTapGuard()
        tap(row!!.binding.sourceIcon)
        val media = nextStarted(history)
        assertEquals(MediaHomeActivity::class.java.name, media?.component?.className)
        assertEquals(95461, media!!.getIntExtra("intent_media", 0))
    }
}
