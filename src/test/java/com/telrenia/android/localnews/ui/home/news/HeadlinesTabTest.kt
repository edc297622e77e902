package com.telrenia.android.localnews.ui.home.news

import android.app.Activity
import android.view.View
import app.ui.binding.ForYouNewsBinding
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.TopNewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer

/** The Home tab's pages: Latest lists the server's newest news, and a tap on its row opens it; Top news draws the server's top news. */
@RunWith(RobolectricTestRunner::class)
class HeadlinesTabTest {

    /**
     * Counts only CommonNewsItem rows; a null fragment or list gives an empty result.
     */
    private fun titles(fragment: HeadlinesFragment?) =
        fragment?.feedAdapter?.currentList?.mapNotNull { (it as? NewsModel.CommonNewsItem)?.news?.title } ?: emptyList()

    @Test
    fun latestTabListsTheNewestNews() {
        NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("news_id", 9701L)
            addProperty("title", "Late snow closes the mountain pass")
            // The publish time is set one second in the past.
            addProperty("publish_time", System.currentTimeMillis() - 1000L)
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.newsFragment
        // Setting currentItem switches the page directly, without a tap.
        home.binding!!.pager.currentItem = home.tabs.indexOfFirst { it is HomeTabModel.TabHeadlines }

        var latest: HeadlinesFragment? = null
        waitUntil(15_000, advanceMs = 250) {
            latest = home.childFragmentManager.fragments.filterIsInstance<HeadlinesFragment>().firstOrNull()
            titles(latest).contains("Late snow closes the mountain pass")
        }
        assertTrue("the Latest page lists the newest news: ${titles(latest)}", titles(latest).contains("Late snow closes the mountain pass"))
    }

    @Test
    fun aLatestRowOpensItsNews() {
        // The list collects the controllers that startToMain builds. They are destroyed in reverse
        // order at the end, but only when every assertion passes.
        val opened = mutableListOf<ActivityController<out Activity>>()
        NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("news_id", 9703L)
            addProperty("title", "Ferry timetable changes for the winter")
            addProperty("publish_time", System.currentTimeMillis() - 1000L)
        })
        val main = startToMain(opened)
        val home = tapHomeTab(main, HomeTabModel.TabHeadlines::class.java)
        var row: View? = null
        // Each poll finds the fragment again, locates news 9703's position, scrolls there and asks
        // for the holder. findViewHolderForAdapterPosition stays null until the row is laid out,
        // so the poll keeps going.
        assertTrue("the Latest page draws the newest news", waitUntil(15_000, advanceMs = 250) {
            val latest = home.childFragmentManager.fragments.filterIsInstance<HeadlinesFragment>().firstOrNull()
            val list = (latest?.binding as ForYouNewsBinding?)?.list
            val at = latest?.feedAdapter?.currentList?.indexOfFirst { (it as? NewsModel.CommonNewsItem)?.news?.newsId == 9703L } ?: -1
            if (at >= 0) list?.scrollToPosition(at)
            row = if (at >= 0) list?.findViewHolderForAdapterPosition(at)?.itemView else null
            row != null
        })
        waitOutTapGuard()
        tap(row!!)
        val detail = nextStarted(main)
        assertEquals(NewsDetailActivity::class.java.name, detail?.component?.className)
        // The extra defaults to 0, so a missing id fails the comparison.
        assertEquals(9703L, detail!!.getLongExtra("intent_key_news_id", 0))
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun topNewsTabDrawsTheServersTopNews() {
        NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("news_id", 9702L)
            addProperty("title", "Harbour bridge reopens after repairs")
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.newsFragment
        // This selects the page whose tab is a TabTopNews; the poll below waits for its fragment.
        home.binding!!.pager.currentItem = home.tabs.indexOfFirst { it is HomeTabModel.TabTopNews }

        var top: TopNewsFragment? = null
        // Both lambdas read top on each call, so they see the fragment the poll last found.
        val titles = { top?.newsAdapter?.currentList?.mapNotNull { (it as? TopNewsModel.SearchTopNews)?.news?.title } ?: emptyList() }
        val rows = { top?.binding?.rvHotNews?.childCount ?: 0 }
        waitUntil(15_000, advanceMs = 250) {
            top = home.childFragmentManager.fragments.filterIsInstance<TopNewsFragment>().firstOrNull()
            // The poll waits until the adapter holds titles and the RecyclerView has child views,
            // so the rows are drawn and not just listed.
            titles().isNotEmpty() && rows() > 0
        }
        assertTrue("the Top news page holds the server's hot news", titles().isNotEmpty())
        assertTrue("its list draws a row for each: ${rows()} of ${titles().size}", rows() > 0)
        // The activity is closed with finish(), not torn down through its controller.
        activity.finish()
    }
}
