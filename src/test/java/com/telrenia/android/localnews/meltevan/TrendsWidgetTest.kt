/*
 * Checks the small trends widget in two states, each set up through the NewsServer store. With the
 * daily_trends collection cleared and the keywords reloaded, the widget must show its no-data
 * panel. A tap on its root must then start MelteVanService with the REFRESH_WIDGET action and this
 * widget's id. With one trend loaded, the widget must show the keyword and its news title. Each
 * test clears the collection and forces a keyword reload first, so the widget reads only what that
 * test stored.
 */
package com.telrenia.android.localnews.meltevan

import android.app.Application
import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.follow.NewsHotKeyRepository
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The small trends widget (MinGoogleTrendsMelteVan) with no trending keywords from the server
 * shows its no-data panel, and a tap asks the widget service to refresh that widget; with a trend,
 * it shows the trend and its news' title.
 */
@RunWith(RobolectricTestRunner::class)
class TrendsWidgetTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val manager = AppWidgetManager.getInstance(app)

    @Test
    fun withoutTrendsItShowsNoDataAndATapRefreshes() {
        // Earlier tests leave trending keywords on the server and in the app's cache of them.
        NewsServer.shared().store().clearCollection("daily_trends")
        // A forced reload makes NewsHotKeyRepository replace the keywords it keeps with the
        // server's list, which is now empty.
        runBlocking { NewsHotKeyRepository.loadSearchWords(true) }

        val widgetId = shadowOf(manager).createWidget(MinGoogleTrendsMelteVan::class.java, R.layout.view_min_trends_desk_widget)
        var view = shadowOf(manager).getViewFor(widgetId)
        // return@repeat ends only the current pass. Later passes still idle the looper and read
        // the view again, just without the 50 ms sleep, so the view asserted is the one read on
        // the last pass.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            view = shadowOf(manager).getViewFor(widgetId)
            if (view.findViewById<TextView>(R.id.tv_no_data).text.isNotEmpty()) return@repeat
            Thread.sleep(50)
        }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_no_data).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.rl_content).visibility)

        // The root tap is expected to start a service rather than an activity, so it is read
        // through nextStartedService.
        view.findViewById<View>(R.id.rootView).performClick()
        val refresh = shadowOf(app).nextStartedService
        assertEquals(MelteVanService::class.java.name, refresh.component?.className)
        assertEquals("REFRESH_WIDGET", refresh.action)
        // With -1 as the default, an intent without the widget id fails the comparison.
        assertEquals(widgetId, refresh.getIntExtra("EXTRA_KEY_APP_WIDGET_ID", -1))
    }

    @Test
    fun withATrendItShowsTheTrendsNewsTitle() {
        val store = NewsServer.shared().store()
        // Clearing before the load leaves this trend as the only daily_trends entry, so it is the
        // one the widget can show.
        store.clearCollection("daily_trends")
        store.load(JsonParser.parseString("""{"collections": {"daily_trends": [
            {"keywords": "Harbour regatta", "hot": 50000, "search_count": "50K+",
             "list": [{"news_id": 9621, "title": "Sails fill the harbour for the regatta", "publish_time": ${System.currentTimeMillis()}}]}]}}""").asJsonObject)
        runBlocking { NewsHotKeyRepository.loadSearchWords(true) }

        val widgetId = shadowOf(manager).createWidget(MinGoogleTrendsMelteVan::class.java, R.layout.view_min_trends_desk_widget)
        val title = { shadowOf(manager).getViewFor(widgetId).findViewById<TextView>(R.id.tv_news_title).text.toString() }
        // The result of waitUntil is not asserted here; the two asserts after it fail instead if
        // the title never arrives.
        waitUntil { title() == "Sails fill the harbour for the regatta" }
        // The keyword is checked after the title, because the wait above ends on the news title
        // only.
        assertEquals("Harbour regatta", shadowOf(manager).getViewFor(widgetId).findViewById<TextView>(R.id.tv_google_trend).text.toString())
        assertEquals("Sails fill the harbour for the regatta", title())
    }
}
