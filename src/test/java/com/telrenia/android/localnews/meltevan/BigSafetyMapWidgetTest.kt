/*
 * Adds one theft report for the city CityLocator gives as current to the shared NewsServer store,
 * published five days ago. It then creates the big safety map widget through Robolectric's
 * AppWidgetManager shadow and polls until the widget's total line reads the report-sum label
 * followed by ": ". The number after the colon must be at least one and must appear, with a space
 * on each side, in the first detail line. Finally it taps the notice root and checks that the
 * splash activity starts with source code 100023.
 */
package com.telrenia.android.localnews.meltevan

import android.app.Application
import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.location.CityLocator
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The big safety map widget (BigZalveVanMelteVan) shows the current city's thirty-day report:
 * the count, the two detail lines, and a tap opens the app.
 */
@RunWith(RobolectricTestRunner::class)
class BigSafetyMapWidgetTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val manager = AppWidgetManager.getInstance(app)

    @Test
    fun showsTheCitysReportAndATapOpensTheApp() {
        val city = CityLocator.getCurrentCity()
        NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("title", "Car broken into on Main Street")
            // City, state and iso are copied from the current city, so the report belongs to the
            // place the widget reports on.
            addProperty("city_name", city.cityNameAscii)
            addProperty("state_name", city.stateNameAscii)
            addProperty("iso", city.iso)
            addProperty("safety_top_category_key", "crime")
            addProperty("safety_top_category", "Crime")
            addProperty("safety_category_key", "zv_theft")
            addProperty("safety_category", "Theft")
            // 5 * 24 * 3,600,000 ms is 432,000,000 ms, five days back, so the report falls inside
            // the thirty-day window.
            addProperty("publish_time", System.currentTimeMillis() - 5 * 24 * 3_600_000L)
        })

        val widgetId = shadowOf(manager).createWidget(BigZalveVanMelteVan::class.java, R.layout.view_big_safety_map_desk_widget)
        val sum = app.getString(R.string.App_Map_Report_Sum)
        // The widget fills its views after a load, so this waits for the total to be written;
        // assertTrue fails the test if waitUntil returns false.
        assertTrue(waitUntil {
            shadowOf(manager).getViewFor(widgetId).findViewById<TextView>(R.id.tv_total).text.startsWith("$sum: ")
        })
        val view = shadowOf(manager).getViewFor(widgetId)

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.rl_content).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_no_data).visibility)
        // For a total of the form label, ": ", 3, substringAfter keeps "3". toInt throws if
        // anything that is not a digit remains, which fails the test.
        val count = view.findViewById<TextView>(R.id.tv_total).text.toString().substringAfter(": ").toInt()
        // The check is at least one rather than exactly one because the store is shared, and
        // earlier tests may have added reports for the same city.
        assertTrue(count >= 1)
        // The spaces around the number stop a count of 1 from matching inside a longer number such
        // as 12.
        assertTrue(view.findViewById<TextView>(R.id.tv_detail1).text.contains(" $count "))

        view.findViewById<View>(R.id.notice_root).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        // With -1 as the default, a missing extra fails the comparison just as a wrong source code
        // would.
        assertEquals(100023, opened.getIntExtra("intent_param_from", -1))
    }
}
