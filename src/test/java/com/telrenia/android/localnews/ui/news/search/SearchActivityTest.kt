package com.telrenia.android.localnews.ui.news.search

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/** Search (SearchActivity opened with a key): its news and media pages list what the server finds for the key, and only that. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    @Test
    fun theNewsPageListsTheServersMatchesForTheKey() {
        val store = NewsServer.shared().store()
        val hit = store.addNews(JsonObject().apply { addProperty("title", "Quorvale flood barrier finished") })
        store.addNews(JsonObject().apply { addProperty("title", "Council meets on Tuesday") })

        val intent = Intent(ApplicationProvider.getApplicationContext(), SearchActivity::class.java)
            .putExtra("INTENT_KEY_FROM", 1)
            .putExtra("INTENT_KEY_DEFAULT_SEARCH_KEY", "quorvale")
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val found = {
            activity.supportFragmentManager.fragments.filterIsInstance<SearchNewsFragment>()
                .flatMap { page -> page.adapter?.currentList.orEmpty() }
                .filterIsInstance<NewsModel.SearchNewsItem>().map { it.news.newsId }
        }
        waitUntil(5_000) { found().isNotEmpty() }
        assertEquals(listOf(hit), found())
    }

    @Test
    fun theMediaPageListsTheServersMediaForTheKey() {
        NewsServer.shared().store().addMedia(JsonObject().apply {
            addProperty("media_id", 95001L)
            addProperty("media_name", "Quorvale Courier")
        })

        val intent = Intent(ApplicationProvider.getApplicationContext(), SearchActivity::class.java)
            .putExtra("INTENT_KEY_FROM", 1)
            .putExtra("INTENT_KEY_DEFAULT_SEARCH_KEY", "quorvale")
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // The media page is the result pager's third page (news, video, media, posts).
        activity.binding.pagerResult.setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()
        val found = {
            activity.supportFragmentManager.fragments.filterIsInstance<SearchMediasFragment>()
                .flatMap { page -> page.mAdapter.currentList }.map { it.mediaId.toLong() }
        }
        waitUntil(5_000) { found().isNotEmpty() }
        assertEquals(listOf(95001L), found())
    }

    @Test
    fun theVideoPageListsTheServersVideosForTheKey() {
        val store = NewsServer.shared().store()
        store.addNews(JsonObject().apply {
            addProperty("title", "Brindlemoor ferry crossing at dawn")
            addProperty("video_url", "https://video.example/brindlemoor.mp4")
        })
        store.addNews(JsonObject().apply { addProperty("title", "Brindlemoor ferry timetable changes") })

        val intent = Intent(ApplicationProvider.getApplicationContext(), SearchActivity::class.java)
            .putExtra("INTENT_KEY_FROM", 1)
            .putExtra("INTENT_KEY_DEFAULT_SEARCH_KEY", "brindlemoor")
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // The video page is the result pager's second page.
        activity.binding.pagerResult.setCurrentItem(1, false)
        ShadowLooper.idleMainLooper()
        val found = {
            activity.supportFragmentManager.fragments.filterIsInstance<SearchVideoFragment>()
                .flatMap { page -> page.adapter.items }
                .filterIsInstance<NewsModel.CommonNewsItem>().map { it.news.title }
        }
        waitUntil(5_000) { found().isNotEmpty() }
        assertEquals(listOf("Brindlemoor ferry crossing at dawn"), found())
    }
}
