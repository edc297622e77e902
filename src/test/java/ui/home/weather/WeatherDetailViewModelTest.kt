package ui.home.weather

import com.google.gson.JsonParser
import com.telrenia.android.localnews.weather.data.WeatherConst
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer
import java.io.File

/**
 * The weather screen's model asks the server for the chosen city's weather and shows its current
 * temperature in the unit the user picked: Fahrenheit as stored, Celsius after the unit change.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherDetailViewModelTest {

    @After
    fun resetUnit() {
        WeatherConst.changeUnit(0)
    }

    @Test
    fun currentWeatherOfTheChosenCityFollowsTheUnit() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val model = WeatherDetailViewModel()

        model.requestWeather("9001", "Springfield", 39.78, -89.65)
        val deadline = System.currentTimeMillis() + 10_000
        while (model.currentWeather.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        val current = model.currentWeather.value
        assertNotNull(current)
        val main = current!!.main!!
        WeatherConst.changeUnit(0)
        assertEquals("2°F", main.tempWithUnit)
        WeatherConst.changeUnit()
        assertEquals("°C", WeatherConst.unit)
        assertEquals(main.tempDes + "°C", main.tempWithUnit)
    }
}
