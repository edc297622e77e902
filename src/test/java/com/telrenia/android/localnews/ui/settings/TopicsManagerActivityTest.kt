/*
 * Drives the topics screen under Robolectric in two ways: directly, after a topic is followed
 * through NewsTagRepository, and from the main screen through the Me tab's settings icon and the
 * settings menu's topics row. On the launcher path, each hop reads the intent the previous screen
 * started (nextStarted) and builds the next activity from it by hand, so the chain moves on only
 * when a tap really started something. The launcher test records its controllers in opened, which
 * tearDown closes in reverse. Both tests poll with waitUntil because the list and the search
 * results fill asynchronously from the shared NewsServer.
 */
package com.telrenia.android.localnews.ui.settings

import adapter.SearchTag
import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.follow.NewsTagRepository
import app.newsfeed.holder.FollowTagViewHolder
import app.ui.binding.RecyclerBinding
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.openMeTab
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer
import java.io.File

/**
 * The topics screen (TopicsManagerActivity) lists the topics the user followed, as the search
 * screen's follow button sends them; from the launcher (Me, settings, Following topics), a tap on a
 * followed topic opens the search of its news.
 */
@RunWith(RobolectricTestRunner::class)
class TopicsManagerActivityTest {

    /**
     * The launcher test adds each controller it builds to this list and hands the list to
     * startToMain; the first test builds its activity without recording it.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        // MMKV must be initialized before any code reads its default instance, so this runs before
        // every test.
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        // Gets the shared NewsServer before any screen is built, so the instance the tests use
        // later is already in place when screens start loading.
        NewsServer.shared()
    }

    @After
    fun tearDown() {
        // Closes the newest screen first, so a screen goes before the one that started it;
        // runCatching keeps one controller's failure from stopping the rest.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun aFollowedTopicIsListed() {
        // Follows the topic before the screen is built, so the repository already holds it when
        // the list loads.
        runBlocking { NewsTagRepository.followTag(listOf("Quorvale floods"), true) }

        val activity = Robolectric.buildActivity(TopicsManagerActivity::class.java).setup().get()
        // A lambda rather than a value, so each poll reads the adapter again; orEmpty covers an
        // adapter that is not created yet.
        val listed = { activity.topicsAdapter?.tags.orEmpty().contains(SearchTag.NormalTag("Quorvale floods")) }
        // The result of waitUntil is ignored; the assertion below checks the same condition again
        // after at most 5 s.
        waitUntil(5_000) { listed() }
        assertTrue(listed())
        assertTrue(activity.topicsAdapter!!.itemCount >= 1)
    }

    @Test
    fun fromTheLauncher_aFollowedTopicOpensItsNews() {
        val store = NewsServer.shared().store()
        // Loads the sample data file, by a path relative to the test's working directory, into the
        // same store before the news is added.
        store.load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        // addNews returns the id that the search results must hold at the end; the tags property
        // ties this news to the topic followed below.
        val newsId = store.addNews(JsonObject().apply {
            addProperty("title", "Boats gather at the quay for the summer race")
            addProperty("tags", "Ostley regatta")
        })
        val main = startToMain(opened)
        runBlocking { NewsTagRepository.followTag(listOf("Ostley regatta"), true) }
        // Waits out the tap guard before the first tap on the new screen.
        waitOutTapGuard()
        tap(openMeTab(main).binding!!.ivSetting)
        // Builds from the intent the settings tap started, so the extras the app put there reach
        // the settings screen.
        val settings = Robolectric.buildActivity(AppSettingActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        tap(settings.binding.menuTopics)
        val topics = Robolectric.buildActivity(TopicsManagerActivity::class.java, nextStarted(settings)).setup().also { opened += it }.get()
        val list = (topics.binding as RecyclerBinding).recyclerView
        var topic: FollowTagViewHolder? = null
        // Only attached child views are searched, so the row must be laid out; topic is assigned
        // inside the lambda and kept for the tap below.
        assertTrue("the topic is not listed", waitUntil(10_000, advanceMs = 100) {
            topic = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .filterIsInstance<FollowTagViewHolder>().firstOrNull { it.binding.tagName.text.toString() == "Ostley regatta" }
            topic != null
        })

        tap(topic!!.binding.tagName)

        // The tap on the topic's name must have started SearchActivity, which is checked by class
        // name.
        val intent = nextStarted(topics)
        assertEquals(SearchActivity::class.java.name, intent?.component?.className)
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().also { opened += it }.get()
        // Each call gathers news ids from every SearchNewsFragment's list; a fragment without an
        // adapter yet gives an empty list.
        val found = {
            search.supportFragmentManager.fragments.filterIsInstance<SearchNewsFragment>()
                .flatMap { it.adapter?.currentList.orEmpty() }.filterIsInstance<NewsModel.SearchNewsItem>().map { it.news.newsId }
        }
        // Passes once the id added above shows up, with a limit of 15 s.
        assertTrue("the topic's search shows its news", waitUntil(15_000) { newsId in found() })
    }
}
