package com.telrenia.android.localnews.ui.news.search

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import app.follow.NewsHotKeyRepository
import com.google.gson.JsonParser
import com.telrenia.android.localnews.assertTappable
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.waitUntil
import com.telrenia.android.localnews.widget.SearchTextSwitcher
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer

/**
 * From the launcher, Home's search bar shows a search word the server answers, and the search
 * screen it opens takes the word as its field's hint.
 */
@RunWith(RobolectricTestRunner::class)
class HomeSearchWordsTest {

    private val keyword = "Quillfield lantern walk"
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun homesSearchBarShowsTheServersWordAndTheSearchFieldTakesIt() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        NewsServer.shared().store().load(JsonParser.parseString("""{"collections": {"daily_trends": [
            {"keywords": "$keyword", "hot": 6000, "search_count": "6K+", "list": []}]}}""").asJsonObject)
        // A new process holds no search words yet; earlier tests in this one loaded theirs.
        NewsHotKeyRepository.searchWordUpdateTime = 0L
        // Nor a running rotation: an earlier test's loop stopped with its looper, its switchers listed.
        SearchTextSwitcher.hasPending = false
        SearchTextSwitcher.instances.clear()
        val main = startToMain(opened)
        val bar = main.newsFragment.binding!!.layoutTop
        val shown = { (bar.tvSwitcher.currentView as? TextView)?.text?.toString() }
        // The server's answer holds this test's word beside those earlier tests left on it; they show in turn.
        val words = NewsHotKeyRepository.searchWords
        assertTrue("Home's search bar shows a word of the server's, not ${shown()}",
            waitUntil(10_000, advanceMs = 250) { keyword in words && shown() in words })

        tap(bar.llSearch)
        val search = Robolectric.buildActivity(SearchActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        // The field takes touches once its first half second is over; a finger on it gives it the focus.
        val field = search.binding.etKey
        assertTrue(waitUntil(5_000, advanceMs = 100) { field.isEnabled })
        assertTappable(field)
        val t = SystemClock.uptimeMillis()
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2f, 2f, 0))
        field.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2f, 2f, 0))

        assertTrue("the field's hint is a word of the server's: ${field.hint}", field.hint?.toString() in words)
    }
}
