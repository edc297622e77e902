/*
 * Seeds the shared NewsServer store with one top category, category 7112 under it and one news
 * item in that category, then saves 7112 as the signed-in user's preferred category through
 * PreferenceViewModel. It starts the app to its main screen, opens the preference home tab and
 * polls until PreferenceFragment's list draws a row holding the news title. It taps that row and
 * checks that the next started activity is NewsDetailActivity carrying news id 7_112_001. The
 * finally block undoes the preferences, the stored auth model, the user and the category
 * collections, because the store and MMKV outlive a single test.
 */
package com.telrenia.android.localnews.ui.home.news

import android.app.Activity
import android.view.View
import app.api.UserManager
import app.settings2.PreferenceViewModel
import app.ui.binding.RecyclerRefreshBinding2
import app.util2.MmkvHelper
import app.util3.HashUtil
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.texts
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer
import java.io.File

/**
 * A category the user prefers gets its own home tab (PreferenceFragment), which draws the
 * category's news; a tap on its row opens that news.
 */
@RunWith(RobolectricTestRunner::class)
class PreferenceTabTest {

    /** The preferences screen's steps: its categories loaded from the server, then [ids] saved. */
    private fun savePreferences(ids: List<Int>) {
        val screen = PreferenceViewModel()
        screen.requestCategories()
        // Polls until the loaded list holds 7112, the category seeded below, so the save follows
        // the load rather than running beside it.
        assertTrue("the categories load", waitUntil { screen.categoriesLiveData.value?.any { it.id == 7112 } == true })
        screen.savePreferredCategories(ids)
        // waitUntil's Boolean goes to assertTrue, so a save the server never confirms fails the
        // test here.
        assertTrue("the server takes the preferences", waitUntil { screen.saveResultLiveData.value == true })
    }

    @Test
    fun aPreferredCategorysTabDrawsItsNewsAndARowOpensIt() {
        val store = NewsServer.shared().store()
        store.load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        // Empties both category collections after the sample data loads, so the only categories
        // are the two loaded on the next line.
        listOf("top_categories", "categories").forEach { store.clearCollection(it) }
        store.load(JsonParser.parseString(
            """{"collections":{
                "top_categories":[{"category_top_id":71,"names":[{"lang":"default","name":"Life"}]}],
                "categories":[{"id":7112,"category_top_id":71,"names":[{"lang":"default","name":"Sports"}]}]}}"""
        ).asJsonObject)
        store.addNews(JsonObject().apply {
            addProperty("news_id", 7_112_001L)
            addProperty("title", "Harbour regatta draws a record fleet")
            addProperty("category_id", 7112)
            addProperty("publish_time", System.currentTimeMillis())
        })
        // MMKV keeps values between tests in one process, so a category update time stored by an
        // earlier test is removed.
        MMKV.defaultMMKV().removeValueForKey("key_category_last_update_time_v2")
        // A signed-in user (sign-in itself ends cancelled here) picks Sports on the preferences screen.
        MmkvHelper.putObject(HashUtil.getGson().fromJson(
            """{"user":{"id":9,"account_type":1,"preference_list":[]},"token":"t9"}""", AuthModel::class.java
        ), "key_auth_model")
        UserManager.clearUser()
        savePreferences(listOf(7112))
        // Collects every controller startToMain opens, so the finally block can tear them down
        // even when an assertion fails partway.
        val opened = mutableListOf<ActivityController<out Activity>>()
        try {
            val main = startToMain(opened)
            val news = tapHomeTab(main, HomeTabModel.TabPreference::class.java)
            var row: View? = null
            // Polls with a 30 000 ms limit, reading the fragment, its list and the rows again on
            // each pass, since the tab's child fragment and its rows may not exist yet. The row
            // kept is the first child whose texts include the title.
            val drawn = waitUntil(30_000, advanceMs = 250) {
                val page = news.childFragmentManager.fragments.filterIsInstance<PreferenceFragment>().firstOrNull()
                val list = (page?.binding as RecyclerRefreshBinding2?)?.list
                row = list?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { "Harbour regatta draws a record fleet" in texts(it) } }
                row != null
            }
            assertTrue("the Sports tab draws its news", drawn)
            // A tap on the row opens its news.
            waitOutTapGuard()
            // row is non-null here, because the assertion above passed only once a row was found.
            tap(row!!)
            val detail = nextStarted(main)
            assertEquals(NewsDetailActivity::class.java.name, detail?.component?.className)
            // getLongExtra returns 0 when the extra is missing, so a missing id fails against
            // 7_112_001.
            assertEquals(7_112_001L, detail!!.getLongExtra("intent_key_news_id", 0))
        } finally {
            // Destroys the activities newest first; runCatching keeps one failing teardown from
            // skipping the rest of the cleanup.
            opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
            // Goes through the same screen steps with an empty list, so later tests see no
            // preferred category; its assertions can still fail the test during cleanup.
            savePreferences(emptyList())
            MMKV.defaultMMKV().removeValueForKey("key_auth_model")
            UserManager.clearUser()
            listOf("top_categories", "categories").forEach { store.clearCollection(it) }
        }
    }
}
