/*
 * Removes two MMKV keys so the app asks the server for trends again, loads two daily_trends
 * entries into the store and starts MainActivity. It waits until the home's tabs include
 * TabGoogleTrend, then selects that page by setting the pager's currentItem. It polls for a
 * GoogleTrendFragment whose adapter lists keywords and asserts that both server trends are
 * present.
 */
package com.telrenia.android.localnews.ui.home.news

import adapter.TrendAdapter
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/**
 * The Home tab's Trends page: once the server has daily trends, the home screen adds the tab, and
 * the page lists each trend's keywords with its news.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleTrendTabTest {

    /**
     * Keeps only Trend items that have non-null keywords. A null fragment or adapter gives an
     * empty list, so polling before the page exists returns empty instead of throwing.
     */
    private fun keywords(fragment: GoogleTrendFragment?) =
        fragment?.adapter?.items?.mapNotNull { (it as? TrendAdapter.TrendItem.Trend)?.data?.keywords } ?: emptyList()

    @Test
    fun trendsTabShowsTheServersDailyTrends() {
        // The app's own keys: the last trend check and the cached list are stale, so both ask the server.
        MMKV.defaultMMKV().removeValueForKey("mmkv_key_google_trend_check_time")
        MMKV.defaultMMKV().removeValueForKey("mmkv_key_google_trend_cache_time")
        // Each trend's news takes the current time as its publish_time.
        val now = System.currentTimeMillis()
        NewsServer.shared().store().load(JsonParser.parseString("""{"collections": {"daily_trends": [
            {"keywords": "Harvest festival", "hot": 120000, "search_count": "120K+", "search_count_change": "arrow_upward:40%",
             "list": [{"news_id": 9601, "title": "Harvest festival opens downtown", "publish_time": $now}]},
            {"keywords": "River cleanup", "hot": 45000, "search_count": "45K+", "search_count_change": "arrow_downward:5%",
             "list": [{"news_id": 9602, "title": "Volunteers clear the river banks", "publish_time": $now}]}]}}""").asJsonObject)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.newsFragment
        // The result of waitUntil is ignored here; the assertion below checks again and reports
        // the tabs.
        waitUntil(15_000, advanceMs = 250) { home.tabs.any { it is HomeTabModel.TabGoogleTrend } }
        assertTrue("the home screen adds the Trends tab: ${home.tabs}", home.tabs.any { it is HomeTabModel.TabGoogleTrend })

        // indexOfFirst would give -1 if the tab were absent, but the assertion above already
        // requires it.
        home.binding!!.pager.currentItem = home.tabs.indexOfFirst { it is HomeTabModel.TabGoogleTrend }
        var trends: GoogleTrendFragment? = null
        // The fragment list is read again on every poll, because the page's fragment is created
        // only after the pager switches.
        waitUntil(15_000, advanceMs = 250) {
            trends = home.childFragmentManager.fragments.filterIsInstance<GoogleTrendFragment>().firstOrNull()
            keywords(trends).isNotEmpty()
        }
        // containsAll ignores order and any extra keywords.
        assertTrue("the Trends page lists the server's trends: ${keywords(trends)}",
            keywords(trends).containsAll(listOf("Harvest festival", "River cleanup")))
    }
}
