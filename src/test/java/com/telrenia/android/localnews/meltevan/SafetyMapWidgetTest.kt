/*
 * Adds two theft reports for the current city to the NewsServer store, each ten days old, and
 * creates the small safety map widget. It then polls the main looper up to 200 times, 50 ms apart,
 * until the total-count text is no longer empty. It requires the content panel to be visible, the
 * no-data panel to be gone, the label to equal the report-sum string and the count to be at least
 * two. It also checks that a tap on the notice root starts the splash activity with source code
 * 100023.
 */
package com.telrenia.android.localnews.meltevan

import android.app.Application
import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.location.CityLocator
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The small safety map widget (MinZalveVanMelteVan) shows how many safety events the server
 * counts for the current city over the report's thirty days, and a tap opens the app.
 */
@RunWith(RobolectricTestRunner::class)
class SafetyMapWidgetTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val manager = AppWidgetManager.getInstance(app)

    @Test
    fun showsTheCitysReportCountAndATapOpensTheApp() {
        val city = CityLocator.getCurrentCity()
        // Both reports copy the current city's name, state and iso, so each of them matches the
        // city the widget reports on, and the count check needs more than a single match.
        for (title in listOf("Bikes stolen at the station", "Shop window smashed")) {
            NewsServer.shared().store().addNews(JsonObject().apply {
                addProperty("title", title)
                addProperty("city_name", city.cityNameAscii)
                addProperty("state_name", city.stateNameAscii)
                addProperty("iso", city.iso)
                addProperty("safety_top_category_key", "crime")
                addProperty("safety_top_category", "Crime")
                addProperty("safety_category_key", "zv_theft")
                addProperty("safety_category", "Theft")
                // Ten days ago: inside the widget's thirty-day report, outside the map's one-day report.
                addProperty("publish_time", System.currentTimeMillis() - 10 * 24 * 3_600_000L)
            })
        }

        // Creating the widget starts its update, but the counted data arrives later, so the first
        // view read here may still show the layout's initial text.
        val widgetId = shadowOf(manager).createWidget(MinZalveVanMelteVan::class.java, R.layout.view_min_safety_map_desk_widget)
        // The view is read again on each pass, so the asserts below see the state after the last
        // pass.
        var view = shadowOf(manager).getViewFor(widgetId)
        // Up to 200 passes of 50 ms, about ten seconds. Each pass idles the main looper to run
        // posted work, and the loop breaks as soon as the count has text. If the count never
        // appears, the asserts fail on the last view read.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            view = shadowOf(manager).getViewFor(widgetId)
            if (view.findViewById<TextView>(R.id.tv_total_count).text.isNotEmpty()) break
            Thread.sleep(50)
        }

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.rl_content).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_no_data).visibility)
        // Only the label is compared here, with no colon, because this widget keeps the label and
        // the number in separate views.
        assertEquals(app.getString(R.string.App_Map_Report_Sum), view.findViewById<TextView>(R.id.tv_total).text.toString())
        // Earlier tests may have stored more events of this city; the two above are counted.
        assertTrue(view.findViewById<TextView>(R.id.tv_total_count).text.toString().toInt() >= 2)

        view.findViewById<View>(R.id.notice_root).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        // Source code 100023 is the same value the big safety map widget's tap carries.
        assertEquals(100023, opened.getIntExtra("intent_param_from", -1))
    }
}
