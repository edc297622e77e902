package com.telrenia.android.localnews.ui.home.news

import android.app.Activity
import app.newsfeed.holder.NewsCoverHolder
import app.ui.binding.MainTabsBinding
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.tapWhenShown
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer

/** From the launcher, Home's Latest tab: a row's source name opens the media's page, whose back closes it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LatestSourceNameTest {

    /**
     * Every controller the test creates, from startToMain and from buildActivity, so tearDown can
     * close each of them even after a failed assert.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        // Closes the newest first; runCatching keeps an error from one controller from leaving the
        // others open.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun aLatestRowsSourceNameOpensTheMediaPage() {
        val store = NewsServer.shared().store()
        // Reads the sample data from a path relative to the working directory the tests run in.
        store.load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        // Keeps the id that addNews returns, because the row is found by this id; the media id is
        // checked again on the started intent.
        val id = store.addNews(JsonObject().apply {
            addProperty("media_id", 95481)
            addProperty("media_name", "Brackwater Herald")
            addProperty("title", "Brackwater's lock gates are replaced")
            addProperty("content", "The canal reopens to boats in spring.")
        })
        // Passes the list so that the controllers startToMain creates are closed in tearDown.
        val main = startToMain(opened)
        val home = tapHomeTab(main, HomeTabModel.TabHeadlines::class.java)
        var row: NewsCoverHolder? = null
        assertTrue("Latest shows the news", waitUntil(15_000, advanceMs = 250) {
            val latest = home.childFragmentManager.fragments.filterIsInstance<HeadlinesFragment>().firstOrNull()
            // Gives -1 while the news is not yet listed, and orEmpty covers a fragment whose
            // adapter is still null.
            val position = latest?.feedAdapter?.currentList.orEmpty().indexOfFirst { (it as? NewsModel.CommonNewsItem)?.news?.newsId == id }
            // Scrolls first, because RecyclerView returns no holder for a position that is not
            // laid out.
            if (position >= 0) latest?.recyclerView?.scrollToPosition(position)
            // The safe cast leaves row null until the holder at that position is a
            // NewsCoverHolder.
            row = latest?.recyclerView?.findViewHolderForAdapterPosition(position) as? NewsCoverHolder
            row?.itemView?.isShown == true
        })

        waitOutTapGuard()
        tap(row!!.binding.likeShareView.binding.tvMediaName)
        val media = nextStarted(main)
        assertEquals(MediaHomeActivity::class.java.name, media?.component?.className)
        // Uses 0 as the default, so a missing extra fails the check instead of passing.
        assertEquals(95481, media!!.getIntExtra("intent_media", 0))

        // Robolectric does not launch the started intent by itself, so the page is built from it
        // here and added to the list tearDown closes.
        val page = Robolectric.buildActivity(MediaHomeActivity::class.java, media).also { opened += it }.setup().get()
        // The header's name is filled after setup, so the check waits for it to match rather than
        // reading it once.
        assertTrue("the page shows the media", waitUntil { (page.binding as MainTabsBinding).headerBinding.tvMediaName.text.toString() == "Brackwater Herald" })
        tapWhenShown(page.findViewById(R.id.iv_back))
        // isFinishing turns true as soon as the back button's handler calls finish on the page.
        assertTrue("the back closes the media page", page.isFinishing)
    }
}
