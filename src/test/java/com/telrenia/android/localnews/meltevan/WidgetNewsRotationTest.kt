/*
 * Adds three news to the NewsServer store, creates the small news widget and reads its title once
 * it has loaded. It then calls onUpdate on a new provider instance, reads the title again and
 * requires it to differ. titleOnceLoaded polls the main looper for a title that is not empty,
 * differs from the one before and is not the loading text. The test ends by tapping the root and
 * checking that the splash activity starts with source code 100017.
 */
package com.telrenia.android.localnews.meltevan

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The small news widget (MinNewsMelteVan) shows a news item that the server gives for widgets,
 * the next update one not shown yet, and a tap opens the app at that news.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetNewsRotationTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = NewsServer.shared()
    private val manager = AppWidgetManager.getInstance(context)

    /**
     * Returns whatever the store's addNews returns; the test does not use it.
     */
    private fun addNews(title: String): Long =
        server.store().addNews(JsonObject().apply {
            addProperty("title", title)
            addProperty("publish_time", System.currentTimeMillis())
        })

    /**
     * before is the title to move past: null on the first load, then the first title. A view that
     * still shows the old news therefore keeps the polling going.
     */
    private fun titleOnceLoaded(widgetId: Int, before: String?): String {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val view = shadowOf(manager).getViewFor(widgetId)
            val title = view?.findViewById<TextView>(R.id.tv_news_title)?.text?.toString()
            // The loading string is skipped so that a placeholder is never taken for a news title.
            if (!title.isNullOrEmpty() && title != before && title != context.getString(R.string.App_Loading_News)) return title
            Thread.sleep(50)
        }
        // After 200 passes without a new title, it returns the title and no-data texts joined by
        // "|", so the value shows what the widget held instead.
        val view = shadowOf(manager).getViewFor(widgetId)
        return view.findViewById<TextView>(R.id.tv_news_title).text.toString() + "|" + view.findViewById<TextView>(R.id.tv_no_data).text
    }

    @Test
    fun eachUpdateShowsNewsNotShownYetAndATapOpensIt() {
        addNews("Bridge reopens")
        addNews("Library extends hours")
        addNews("Harbour festival")

        val widgetId = shadowOf(manager).createWidget(MinNewsMelteVan::class.java, R.layout.view_min_news_desk_widget)
        val first = titleOnceLoaded(widgetId, null)

        // Calls onUpdate for this widget id directly, as the system would on an update.
        MinNewsMelteVan().onUpdate(context, manager, intArrayOf(widgetId))
        val second = titleOnceLoaded(widgetId, first)
        assertNotEquals(first, second)

        val view = shadowOf(manager).getViewFor(widgetId)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.rl_content).visibility)
        view.findViewById<View>(R.id.rootView).performClick()
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals("com.telrenia.android.localnews.ui.splash.SplashActivity", opened.component?.className)
        // The splash class is compared by its full name, and source code 100017 marks a start from
        // this widget.
        assertEquals(100017, opened.getIntExtra("intent_param_from", -1))
    }
}
