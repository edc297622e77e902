/*
 * Loads one daily_trends entry into the NewsServer store and forces NewsHotKeyRepository to reload
 * its keywords, so the widget reads that entry. It then creates the big trends widget and waits
 * until the trend line shows the keyword. It checks that the content panel is visible, the title
 * is the trends label and the news row shows the entry's first news. Tapping that row must start
 * the splash activity with source code 100022 and the entry's news id.
 */
package com.telrenia.android.localnews.meltevan

import android.app.Application
import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.follow.NewsHotKeyRepository
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.telrenia.android.localnews.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The big trends widget (BigGoogleTrendsMelteVan) shows the server's first trending keyword with
 * its first news, and a tap on that news opens the app at the trends.
 */
@RunWith(RobolectricTestRunner::class)
class BigTrendsWidgetTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val manager = AppWidgetManager.getInstance(app)

    @Test
    fun showsTheFirstTrendAndItsNews() {
        val now = System.currentTimeMillis()
        // The news_id 9611 set here is the value the tap's news_id extra is compared against at
        // the end.
        NewsServer.shared().store().load(JsonParser.parseString("""{"collections": {"daily_trends": [
            {"keywords": "Lantern parade", "hot": 80000, "search_count": "80K+",
             "list": [{"news_id": 9611, "title": "Lanterns light up the old town", "publish_time": $now}]}]}}""").asJsonObject)
        // The app keeps the keywords once loaded: a forced load takes the server's current list.
        runBlocking { NewsHotKeyRepository.loadSearchWords(true) }

        val widgetId = shadowOf(manager).createWidget(BigGoogleTrendsMelteVan::class.java, R.layout.view_big_trends_desk_widget)
        // The keyword text is compared exactly, so the wait ends only once the widget shows the
        // keyword and nothing else.
        assertTrue(waitUntil {
            shadowOf(manager).getViewFor(widgetId).findViewById<TextView>(R.id.tv_google_trend).text.toString() == "Lantern parade"
        })
        val view = shadowOf(manager).getViewFor(widgetId)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.rl_content).visibility)
        assertEquals(app.getString(R.string.App_News_Trend), view.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Lanterns light up the old town", view.findViewById<TextView>(R.id.tv_news_title).text.toString())

        // The news row is tapped rather than the widget root, so the extras checked below belong
        // to the intent that the row starts.
        view.findViewById<View>(R.id.ll_news_item).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        assertEquals(100022, opened.getIntExtra("intent_param_from", -1))
        // getLongExtra returns its default of 0 when the extra was put as an Int, so this also
        // requires the id to be stored as a Long.
        assertEquals(9611L, opened.getLongExtra("news_id", 0L))
    }
}
