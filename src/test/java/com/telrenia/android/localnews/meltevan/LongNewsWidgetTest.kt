package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The long news widget (LongNewsMelteVan) shows its grid once the server's widget news have come,
 * and its grid's rows (as the launcher takes them from the adapter the widget sets on its grid) are
 * three distinct titled news.
 */
@RunWith(RobolectricTestRunner::class)
class LongNewsWidgetTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = AppWidgetManager.getInstance(context)

    @Test
    fun showsThreeOfTheServersNewsInItsGrid() {
        val server = NewsServer.shared()
        val mark = System.nanoTime()
        // The widget takes the server's hottest news: ours lead the likes.
        val titles = listOf("Tram line extended $mark", "New park opens $mark", "School term dates $mark")
        titles.forEach { title ->
            server.store().addNews(JsonObject().apply {
                addProperty("title", title)
                addProperty("publish_time", System.currentTimeMillis())
                addProperty("like_count", Int.MAX_VALUE)
            })
        }

        val widgetId = shadowOf(manager).createWidget(LongNewsMelteVan::class.java, R.layout.view_long_news_desk_widget)
        assertTrue(waitUntil {
            shadowOf(manager).getViewFor(widgetId).findViewById<View>(R.id.load_text_tv)?.visibility == View.GONE
        })
        val grid = shadowOf(manager).getViewFor(widgetId).findViewById<View>(R.id.gridView)
        assertEquals(View.VISIBLE, grid.visibility)

        // The rows as the host takes them: the adapter the widget's RemoteViews set on its grid.
        val rows = (grid as AdapterView<*>).adapter
        assertEquals(3, rows.count)
        val shown = (0 until rows.count).map { i ->
            rows.getView(i, null, grid).findViewById<TextView>(R.id.tv_news_title_1).text.toString()
        }
        // Earlier tests' widget news not shown yet may come first (the widget's cache of the day).
        assertEquals("rows: $shown", 3, shown.filter { it.isNotEmpty() }.distinct().size)
    }
}
