/*
 * Seeds a news item and a user post that both contain "bakery", runs that search from the home's
 * search bar, and checks that a row on the News tab and a row on the Content tab each start
 * NewsDetailActivity with its own id. row polls a list until a row with the exact title is shown,
 * and opensDetail taps it and reads the intent the search page started. The tabs are reached
 * through lambdas, so each poll looks the fragment and its binding up again instead of holding one
 * that may not exist yet.
 */
package com.telrenia.android.localnews.ui.news.search

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.newsfeed.holder.NewsPostHolder
import app.ui.binding.FragmentNewsListBinding
import app.ui.binding.ListFragmentBinding
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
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
import standin.server.NewsServer

/** From the launcher, the home's search for "bakery": a row of its News tab and of its Content tab opens its detail. */
@RunWith(RobolectricTestRunner::class)
class SearchResultRowTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** The shown row titled [title] in [list], once drawn. */
    private fun row(list: () -> RecyclerView?, title: String): NewsPostHolder {
        var row: NewsPostHolder? = null
        // Polls for up to 30 s in 100 ms steps; the last matching holder stays in row and is
        // returned once it is shown.
        assertTrue("no row of \"$title\" is shown", waitUntil(30_000, advanceMs = 100) {
            row = list()?.let { l -> (0 until l.childCount).map { l.getChildViewHolder(l.getChildAt(it)) } }
                ?.filterIsInstance<NewsPostHolder>()?.firstOrNull { it.binding.newsTitle.text.toString() == title }
            row?.itemView?.isShown == true
        })
        return row!!
    }

    /** A tap on [row] opens the detail of [id]. */
    private fun opensDetail(search: SearchActivity, row: NewsPostHolder, id: Long) {
        waitOutTapGuard()
        tap(row.itemView)
        // A null intent fails the class-name check before detail!! is reached.
        val detail = nextStarted(search)
        assertEquals(NewsDetailActivity::class.java.name, detail?.component?.className)
        // The id travels under this key; a missing extra reads as 0.
        assertEquals(id, detail!!.getLongExtra("intent_key_news_id", 0))
    }

    @Test
    fun aBakeryResultOnTheNewsAndContentTabsOpensItsDetail() {
        val store = NewsServer.shared().store()
        store.load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        // addNews's result is the id that the News tab's row must open.
        val news = store.addNews(JsonObject().apply {
            addProperty("title", "Corner bakery wins the county's bread prize")
            addProperty("content", "The rye loaf took first place.")
        })
        val post = store.addNews(JsonObject().apply {
            addProperty("news_id", 95441)
            addProperty("title", "The bakery on Elm sells out by nine")
            // The title and both contents carry the same sentence, so the Content tab's row
            // matches by that text whichever of them it shows.
            addProperty("content", "The bakery on Elm sells out by nine")
            addProperty("obj_type", 1)
            addProperty("poster_id", 7002)
            // Older than the news, so the news is the News tab's first row: the tab caches one result per
            // link (both have none), and its short results page shows the first row only.
            addProperty("publish_time", System.currentTimeMillis() - 60_000)
            add("user_content", JsonObject().apply {
                addProperty("news_id", 95441)
                addProperty("content", "The bakery on Elm sells out by nine")
                addProperty("user_id", 7002)
                addProperty("author", "Robin")
                add("img_list", JsonArray())
                add("subject_id_list", JsonArray())
                addProperty("status", 1)
            })
        })
        val main = startToMain(opened)
        Thread.sleep(600)
        tap(main.newsFragment.binding!!.layoutTop.llSearch)
        // The search page is built from the intent the tap started, and it is added to opened so
        // tearDown closes it.
        val search = Robolectric.buildActivity(SearchActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        search.binding.etKey.setText("bakery")
        // Typing the word and tapping the button runs the search that fills the tabs.
        tap(search.binding.llBtn)

        val newsTab = { search.supportFragmentManager.fragments.filterIsInstance<SearchNewsFragment>().firstOrNull()?.binding as ListFragmentBinding? }
        opensDetail(search, row({ newsTab()?.recyclerView }, "Corner bakery wins the county's bread prize"), news)

        // The tab at index 3 switches to the tab whose SearchContentFragment list is polled below.
        tap(search.binding.tblResult.getTabAt(3)!!.view)
        val contentTab = { search.supportFragmentManager.fragments.filterIsInstance<SearchContentFragment>().firstOrNull()?.binding as FragmentNewsListBinding? }
        opensDetail(search, row({ contentTab()?.newsList }, "The bakery on Elm sells out by nine"), post)
    }
}
