/*
 * Puts a weather record for the current city into the NewsServer store. The record is the first
 * weather entry of the sample file, with its city id and name rewritten. The test clears both the
 * in-memory WeatherCache and the MMKV entry kept for that city, then creates the small weather
 * widget. It polls the main looper until the content panel is visible with a weather description,
 * then checks that the no-data panel is gone and a temperature is shown. Finally, a tap must start
 * an intent that resolves to the splash activity.
 */
package com.telrenia.android.localnews.meltevan

import android.app.Application
import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.location.CityLocator
import app.mmkv.WeatherCache
import app.util2.MmkvHelper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer
import java.io.File

/**
 * The small weather widget (MinWeatherMelteVan) shows the current city's weather that the server
 * holds, and a tap opens the app.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherWidgetTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val manager = AppWidgetManager.getInstance(app)

    @Test
    fun showsTheCitysWeatherAndATapOpensTheApp() {
        // The server holds the sample's weather for the current city (whichever city earlier
        // tests left chosen), and no weather of it is kept from earlier screens.
        val here = CityLocator.getCurrentCity()
        // The path is relative to the working directory, so the test has to run where
        // stubs/server/sample-data.json can be found.
        val sample = JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject
        // deepCopy gives a separate object to edit, apart from the parsed sample tree.
        val weather = sample.getAsJsonArray("weather")[0].asJsonObject.deepCopy()
        // Setting city_id to serviceCityId and city_name to cityName ties the record to whichever
        // city is current, with no fixed city needed.
        weather.addProperty("city_id", here.serviceCityId)
        weather.addProperty("city_name", here.cityName)
        NewsServer.shared().store().load(JsonObject().apply { add("weather", JsonArray().apply { add(weather) }) })
        // Clears both the in-memory detail and the MMKV entry keyed by serviceCityId plus
        // "_weather_cache_rsp", so any weather the widget shows has to come from the store.
        WeatherCache.weatherDetail = null
        MmkvHelper.remove(here.serviceCityId + "_weather_cache_rsp")

        val widgetId = shadowOf(manager).createWidget(MinWeatherMelteVan::class.java, R.layout.view_min_weather_desk_widget)
        var view = shadowOf(manager).getViewFor(widgetId)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            view = shadowOf(manager).getViewFor(widgetId)
            // A pass stops polling only when the panel is visible and the description has text as
            // well.
            if (view.findViewById<View>(R.id.rl_content).visibility == View.VISIBLE &&
                view.findViewById<TextView>(R.id.tv_weather_desc).text.isNotEmpty()) return@repeat
            Thread.sleep(50)
        }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.rl_content).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_no_data).visibility)
        assertTrue(view.findViewById<TextView>(R.id.tv_cur_tem_value).text.isNotEmpty())

        view.findViewById<View>(R.id.rootView).performClick()
        val opened = shadowOf(app).nextStartedActivity
        // The intent is resolved through the package manager rather than read by its component
        // name, so an intent that names the splash activity any way that resolves to it still
        // passes.
        assertEquals(
            SplashActivity::class.java.name,
            app.packageManager.resolveActivity(opened, 0)?.activityInfo?.name
        )
    }
}
