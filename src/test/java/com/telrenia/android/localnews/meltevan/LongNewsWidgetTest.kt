package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The long news widget (LongNewsMelteVan) shows its grid once the server's widget news have come,
 * and its grid's rows (as the launcher takes them from the widget's service) are three of them.
 */
@RunWith(RobolectricTestRunner::class)
class LongNewsWidgetTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = AppWidgetManager.getInstance(context)

    @Test
    fun showsThreeOfTheServersNewsInItsGrid() {
        val server = NewsServer.shared()
        listOf("Tram line extended", "New park opens", "School term dates").forEach { title ->
            server.store().addNews(JsonObject().apply {
                addProperty("title", title)
                addProperty("publish_time", System.currentTimeMillis())
            })
        }

        val widgetId = shadowOf(manager).createWidget(LongNewsMelteVan::class.java, R.layout.view_long_news_desk_widget)
        assertTrue(waitUntil {
            shadowOf(manager).getViewFor(widgetId).findViewById<View>(R.id.load_text_tv)?.visibility == View.GONE
        })
        assertEquals(View.VISIBLE, shadowOf(manager).getViewFor(widgetId).findViewById<View>(R.id.gridView).visibility)

        val service = Robolectric.buildService(LongNewsMelteVan.Companion.MyWidgetService::class.java).create().get()
        val rows = service.onGetViewFactory(Intent()).apply { onDataSetChanged() }
        assertEquals(3, rows.count)
        val shown = (0 until rows.count).map { i ->
            rows.getViewAt(i).apply(context, FrameLayout(context)).findViewById<TextView>(R.id.tv_news_title_1).text.toString()
        }
        assertTrue("rows: $shown", shown.all { it.isNotEmpty() })
    }
}
