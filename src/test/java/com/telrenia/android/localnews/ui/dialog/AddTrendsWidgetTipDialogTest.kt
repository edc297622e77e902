package com.telrenia.android.localnews.ui.dialog

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.follow.NewsHotKeyRepository
import app.ui.binding.RefreshListBinding
import binding.AddTrendsWidgetTipBinding
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.meltevan.BigGoogleTrendsMelteVan
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.GoogleTrendFragment
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * From the app's start, the Home tab's Trends page: the widget tip's linked words open the add
 * trends widget dialog, which shows the trends widget's card; its add button asks the launcher to
 * place the widget, and its close button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class AddTrendsWidgetTipDialogTest {

    @Test
    fun theTrendsTipOpensTheDialog_addPinsTheWidget_closeClosesIt() {
        // The app's own keys: the last trend check and the cached list are stale, so both ask the server.
        MMKV.defaultMMKV().removeValueForKey("mmkv_key_google_trend_check_time")
        MMKV.defaultMMKV().removeValueForKey("mmkv_key_google_trend_cache_time")
        // A new process holds no trends yet; earlier tests in this one loaded theirs.
        NewsHotKeyRepository.searchWordUpdateTime = 0L
        NewsServer.shared().store().load(JsonParser.parseString("""{"collections": {"daily_trends": [
            {"keywords": "Lantern parade", "hot": 90000, "search_count": "90K+", "search_count_change": "arrow_upward:20%",
             "list": [{"news_id": 9611, "title": "Lanterns light up the old town", "publish_time": ${System.currentTimeMillis()}}]}]}}""").asJsonObject)
        val pinning = shadowOf(AppWidgetManager.getInstance(ApplicationProvider.getApplicationContext()))
        pinning.setRequestPinAppWidgetSupported(true)
        try {
            val (main, _) = startForYou()
            val home = main.newsFragment
            waitUntil(15_000, advanceMs = 250) { home.tabs.any { it is HomeTabModel.TabGoogleTrend } }
            waitOutTapGuard()
            tap(home.binding!!.tabLayout.getTabAt(home.tabs.indexOfFirst { it is HomeTabModel.TabGoogleTrend })!!.view)

            // The page's first row is the widget tip; its linked words are what the user taps.
            var tip: TextView? = null
            waitUntil(15_000, advanceMs = 250) {
                val page = home.childFragmentManager.fragments.filterIsInstance<GoogleTrendFragment>().firstOrNull()
                val list = (page?.binding as RefreshListBinding?)?.recyclerView
                tip = list?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.tv_add_widget_tip)
                tip?.text?.isNotEmpty() == true
            }
            val text = tip!!.text as Spanned
            text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(tip!!)
            ShadowLooper.idleMainLooper()

            val dialog = main.supportFragmentManager.fragments.filterIsInstance<AddTrendsWidgetTipDialog>().single()
            assertTrue(dialog.dialog!!.isShowing)
            val views = dialog.binding as AddTrendsWidgetTipBinding
            // The card shows the first trend, which Home's search bar loaded from the server, laid out
            // above the add button.
            assertEquals(listOf("Lantern parade", "90K+", "Lanterns light up the old town"),
                with(views.layoutWidgetTip) { listOf(tvGoogleTrend, tvApproxTraffic, tvNewsTitle) }.map { it.text.toString() })
            assertTrue(views.layoutWidgetTip.root.width > 0 && views.layoutWidgetTip.root.height > 0 && views.tvAdd.height > 0)
            val card = IntArray(2).also { views.layoutWidgetTip.root.getLocationInWindow(it) }
            val add = IntArray(2).also { views.tvAdd.getLocationInWindow(it) }
            assertTrue(add[1] >= card[1] + views.layoutWidgetTip.root.height)

            waitOutTapGuard()
            tap(views.tvAdd)
            ShadowLooper.idleMainLooper()
            val placed = AppWidgetManager.getInstance(main).getAppWidgetIds(ComponentName(main, BigGoogleTrendsMelteVan::class.java))
            assertEquals("the launcher was asked to place the trends widget", 1, placed.size)
            assertTrue(dialog.isAdded)

            waitOutTapGuard()
            tap(views.actionClose)
            ShadowLooper.idleMainLooper()
            assertFalse(dialog.isAdded)
            main.finish()
        } finally {
            pinning.setRequestPinAppWidgetSupported(false)
        }
    }
}
