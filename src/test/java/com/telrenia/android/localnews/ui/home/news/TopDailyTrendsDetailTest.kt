package com.telrenia.android.localnews.ui.home.news

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/**
 * The daily trends screen lists the server's trending keywords in their order, each with its
 * first news. (Nothing in the app opens it yet: it is started as its manifest entry allows.)
 */
@RunWith(RobolectricTestRunner::class)
class TopDailyTrendsDetailTest {

    @Test
    fun listsTheServersDailyTrends() {
        val now = System.currentTimeMillis()
        NewsServer.shared().store().load(JsonParser.parseString("""{"collections": {"daily_trends": [
            {"keywords": "Marathon route", "hot": 30000, "search_count": "30K+",
             "list": [{"news_id": 9621, "title": "Roads close for the city marathon", "publish_time": $now}]},
            {"keywords": "Food market", "hot": 90000, "search_count": "90K+",
             "list": [{"news_id": 9622, "title": "Night food market returns", "publish_time": $now}]}]}}""").asJsonObject)

        val activity = Robolectric.buildActivity(TopDailyTrendsDetailActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list_daily_trends)
        fun row(i: Int, id: Int) = list.getChildAt(i)?.findViewById<TextView>(id)?.text?.toString()
        assertTrue(waitUntil { (list.adapter?.itemCount ?: 0) >= 2 && row(0, R.id.tv_keyword) != null })

        // The newest keywords come first, each with its first news.
        assertEquals("Food market", row(0, R.id.tv_keyword))
        assertEquals("Night food market returns", row(0, R.id.tv_title))
        list.scrollToPosition(1)
        assertTrue(waitUntil { (0 until list.childCount).any { row(it, R.id.tv_keyword) == "Marathon route" } })
    }
}
