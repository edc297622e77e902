package com.telrenia.android.localnews.ui.home.news

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.TimeTrendsTypeSelectDialog
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/**
 * The time trends screen lists the server's keyword groups of the chosen category; the category
 * picker asks again for the picked one, and a group's news opens in the news detail.
 * (Nothing in the app opens the screen yet: it is started as its manifest entry allows.)
 */
@RunWith(RobolectricTestRunner::class)
class TopTimeTrendsDetailTest {

    @Test
    fun listsTheCategorysTrendsAndOpensTheirNews() {
        val now = System.currentTimeMillis()
        NewsServer.shared().store().load(JsonParser.parseString("""{"collections": {"time_trends": [
            {"cat": "business", "keyword_list": ["Harbour", "Shipping"],
             "list": [{"news_id": 9631, "title": "Harbour expands its container terminal", "publish_time": $now}]},
            {"cat": "sports", "keyword_list": ["Derby", "Stadium"],
             "list": [{"news_id": 9632, "title": "Derby sells out the stadium", "publish_time": $now}]}]}}""").asJsonObject)

        val activity = Robolectric.buildActivity(TopTimeTrendsDetailActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list_time_trends)
        fun first() = list.getChildAt(0)?.findViewById<TextView>(R.id.tv_keyword)?.text?.toString()
        // Every category first: the newest group leads.
        assertTrue(waitUntil { first() == "Derby·Stadium" })
        val all = list.adapter!!.itemCount

        tap(activity.findViewById(R.id.ll_type))
        var picker: TimeTrendsTypeSelectDialog? = null
        assertTrue(waitUntil {
            picker = activity.supportFragmentManager.fragments.filterIsInstance<TimeTrendsTypeSelectDialog>().firstOrNull()
            picker?.binding != null
        })
        tap(picker!!.binding!!.tvBusiness)
        assertTrue(waitUntil { first() == "Harbour·Shipping" })
        assertTrue(list.adapter!!.itemCount < all)

        tap(list.getChildAt(0).findViewById<View>(R.id.cl_news))
        val opened = nextStarted(activity)
        assertEquals(NewsDetailActivity::class.java.name, opened?.component?.className)
    }
}
