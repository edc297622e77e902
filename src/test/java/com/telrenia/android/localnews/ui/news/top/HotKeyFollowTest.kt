package com.telrenia.android.localnews.ui.news.top

import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.follow.NewsHotKeyRepository
import app.follow.NewsTagRepository
import app.newsfeed.holder.NewsHotKeyHolder
import app.resource.DrawableIds
import com.google.gson.JsonParser
import com.telrenia.android.localnews.listDown
import com.telrenia.android.localnews.ui.home.news.openSearch
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * From the app's start, the home's search bar opens search; its top news page shows the server's
 * hot keywords, and a keyword's follow follows it on the server and turns its button to followed.
 */
@RunWith(RobolectricTestRunner::class)
class HotKeyFollowTest {

    private val keyword = "Quillhaven lantern walk"

    @Test
    fun aHotKeywordsFollowFollowsItOnTheServer() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared().store().load(JsonParser.parseString("""{"collections": {"daily_trends": [
            {"keywords": "$keyword", "hot": 7000, "search_count": "7K+", "list": []}]}}""").asJsonObject)
        // A new process holds no hot keywords yet; earlier tests in this one loaded theirs.
        NewsHotKeyRepository.searchWordUpdateTime = 0L
        val (main, _) = startForYou()
        try {
            // The first search's suggestion box loads the hot keywords after its page bound the row;
            // the next search shows them.
            val first = openSearch(main).get()
            waitUntil(10_000, advanceMs = 100) { NewsHotKeyRepository.hotKeys.any { it.keywords == keyword } }
            first.finish()
            val search = openSearch(main).get()
            val chip = {
                val page = search.supportFragmentManager.findFragmentByTag(TopNewsFragment::class.java.name)?.view
                val rows = page?.let { listDown(it) { l -> l.adapter is NewsHotKeyHolder.HotKeyAdapter } }
                rows?.let { (0 until it.childCount).map { i -> it.getChildViewHolder(it.getChildAt(i)) } }
                    ?.filterIsInstance<NewsHotKeyHolder.HotKeyViewHolder>()?.firstOrNull { it.keyword?.keywords == keyword }
            }
            assertTrue("the search page shows the server's hot keyword", waitUntil(15_000, advanceMs = 100) { chip() != null })
            val icon = { shadowOf(chip()!!.binding.ivFollow.drawable).createdFromResId }
            assertEquals(DrawableIds.icon_line_add, icon())

            tap(chip()!!.binding.ivFollow)
            val followed = { runBlocking { ApiClient.api.getFollowTagList().first().data?.list.orEmpty().map { it.tag } } }
            assertTrue("the server holds the follow: ${followed()}", waitUntil(10_000) { followed().contains(keyword) })
            assertTrue("the button shows followed", waitUntil(5_000) { icon() == DrawableIds.icon_line_determine })
            search.finish()
        } finally {
            runBlocking { NewsTagRepository.followTag(listOf(keyword), false) }
            main.finish()
        }
    }
}
