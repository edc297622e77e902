package com.telrenia.android.localnews.ui.home.news

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer
import kotlinx.coroutines.runBlocking
import news.repository.DbNewsRepository
import java.util.concurrent.TimeUnit

/**
 * The Home tab's For You feed against the stand-in server: scrolling to the end asks for the next
 * page (the token of the page before), and a pull to refresh asks for the first page again.
 * It starts from an empty For You cache (earlier tests leave their For You rows in the database).
 */
@RunWith(RobolectricTestRunner::class)
class ForyouLoadMoreTest {

    private fun titles(fragment: ForyouFragment): List<String> =
        fragment.feedAdapter!!.currentList.mapNotNull { (it as? NewsModel.CommonNewsItem)?.news?.title }

    private fun news(id: Long, title: String, time: Long) = JsonObject().apply {
        addProperty("news_id", id)
        addProperty("title", title)
        addProperty("content", "$title.")
        addProperty("media_id", 101)
        addProperty("city_name", "Springfield")
        addProperty("publish_time", time)
    }

    /** Waits until the list holds the same rows for a second and the spinner is off. */
    private fun settle(fragment: ForyouFragment) {
        var last = -1
        var still = 0
        repeat(60) {
            if (still < 4 || fragment.binding!!.refresh.isRefreshing) {
                Thread.sleep(250)
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
                val now = fragment.feedAdapter!!.itemCount
                still = if (now == last) still + 1 else 0
                last = now
            }
        }
    }

    @Test
    fun scrollToTheEndLoadsTheNextPageAndRefreshReloads() {
        // The app's own call that clears the stored For You rows (foryou_news).
        runBlocking { DbNewsRepository.cleanForyouNews() }
        // Older news than the sample's, so the feed has a second page.
        val store = NewsServer.shared().store()
        for (i in 1..15) store.addNews(news(9100L + i, "Older story $i", 1765000000000L - i * 60000L))
        val (_, fragment) = startForYou()
        val list = fragment.binding!!.list
        // The first page is in once its answer has handed over the next page's token.
        waitUntil(10_000, advanceMs = 250) { fragment.getViewModel().cityId.isNotEmpty() }
        settle(fragment)
        val firstPage = fragment.feedAdapter!!.itemCount
        val firstTitles = titles(fragment).toSet()

        list.scrollToPosition(firstPage - 1)
        waitUntil(10_000, advanceMs = 250) { fragment.feedAdapter!!.itemCount > firstPage }
        settle(fragment)

        assertTrue("the list grows by the next page", fragment.feedAdapter!!.itemCount > firstPage)
        val nextPage = titles(fragment).filter { it !in firstTitles }
        assertTrue("the next page's news are shown: ${titles(fragment)}", nextPage.isNotEmpty())

        // A pull to refresh asks for the first page again: the next page's news leave the list.
        val refresh = fragment.binding!!.refresh
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil(10_000, advanceMs = 250) { titles(fragment).isNotEmpty() && titles(fragment).none { it in nextPage } }
        assertTrue("refresh shows the first page again: ${titles(fragment)}", titles(fragment).isNotEmpty())
        assertFalse("refresh drops the next page: ${titles(fragment)}", titles(fragment).any { it in nextPage })
    }
}
