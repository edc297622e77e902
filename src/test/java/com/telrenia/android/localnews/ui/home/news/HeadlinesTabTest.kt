package com.telrenia.android.localnews.ui.home.news

import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/** The Home tab's Latest page lists the server's newest news. */
@RunWith(RobolectricTestRunner::class)
class HeadlinesTabTest {

    private fun titles(fragment: HeadlinesFragment?) =
        fragment?.feedAdapter?.currentList?.mapNotNull { (it as? NewsModel.CommonNewsItem)?.news?.title } ?: emptyList()

    @Test
    fun latestTabListsTheNewestNews() {
        NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("news_id", 9701L)
            addProperty("title", "Late snow closes the mountain pass")
            addProperty("publish_time", System.currentTimeMillis() - 1000L)
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.newsFragment
        home.binding!!.pager.currentItem = home.tabs.indexOfFirst { it is HomeTabModel.TabHeadlines }

        var latest: HeadlinesFragment? = null
        waitUntil(15_000, advanceMs = 250) {
            latest = home.childFragmentManager.fragments.filterIsInstance<HeadlinesFragment>().firstOrNull()
            titles(latest).contains("Late snow closes the mountain pass")
        }
        assertTrue("the Latest page lists the newest news: ${titles(latest)}", titles(latest).contains("Late snow closes the mountain pass"))
    }
}
