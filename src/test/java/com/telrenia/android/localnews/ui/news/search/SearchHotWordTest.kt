/*
 * Seeds the shared NewsServer store with the sample data and one trending keyword, clears the
 * hot-word repository's update time, and opens search twice from the main screen. The first
 * opening only starts the hot-word load; the second shows the chip. The test then polls the top
 * news page's hot-key list for that chip, taps it, and checks that the word reached the view
 * model, the input field and the results. Every started controller goes into opened, which
 * tearDown closes in reverse order.
 */
package com.telrenia.android.localnews.ui.news.search

import android.app.Activity
import app.follow.NewsHotKeyRepository
import app.newsfeed.holder.NewsHotKeyHolder
import com.google.gson.JsonParser
import com.telrenia.android.localnews.listDown
import com.telrenia.android.localnews.ui.home.news.openSearch
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.waitUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer

/** From the launcher, the home's search: a tap on a hot word's chip searches the word there. */
@RunWith(RobolectricTestRunner::class)
class SearchHotWordTest {

    private val keyword = "Marrowby tide fair"
    /**
     * Controllers are kept in start order and reversed in tearDown, so the search pages close
     * before the main screen.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        // runCatching keeps one controller's failed shutdown from skipping the rest.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun aHotWordsChipSearchesTheWord() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        NewsServer.shared().store().load(JsonParser.parseString("""{"collections": {"daily_trends": [
            {"keywords": "$keyword", "hot": 6000, "search_count": "6K+", "list": []}]}}""").asJsonObject)
        // A new process holds no hot words yet; earlier tests in this one loaded theirs.
        NewsHotKeyRepository.searchWordUpdateTime = 0L
        val main = startToMain(opened)
        // The first search's suggestion box loads the hot words after its page bound the row; the
        // next search shows them.
        openSearch(main).also { opened += it }.get().finish()
        // Waits on the repository's in-memory list, up to 10 s in 100 ms steps, before the second
        // search is opened.
        assertTrue(waitUntil(10_000, advanceMs = 100) { NewsHotKeyRepository.hotKeys.any { it.keywords == keyword } })
        val search = openSearch(main).also { opened += it }.get()
        var chip: NewsHotKeyHolder.HotKeyViewHolder? = null
        assertTrue("the search page shows the hot word", waitUntil(15_000, advanceMs = 100) {
            val rows = search.supportFragmentManager.findFragmentByTag(TopNewsFragment::class.java.name)?.view?.let { listDown(it) { l -> l.adapter is NewsHotKeyHolder.HotKeyAdapter } }
            // Only attached children are inspected, so the chip must be laid out in the list to be
            // found.
            chip = rows?.let { (0 until it.childCount).map { i -> it.getChildViewHolder(it.getChildAt(i)) } }
                ?.filterIsInstance<NewsHotKeyHolder.HotKeyViewHolder>()?.firstOrNull { it.keyword?.keywords == keyword }
            chip?.binding?.llContent?.isShown == true
        })

        // chip is set here because the wait passed only once its content was shown.
        tap(chip!!.binding.llContent)

        assertEquals(keyword, search.viewModel.searchKeyLive.value)
        assertEquals(keyword, search.binding.etKey.text.toString())
        assertTrue("the results show", search.binding.llyResult.isShown)
    }
}
