/*
 * Checks the city picker opened from settings. Each test builds LocationActivity with the
 * FROM_SETTING origin, waits for its recycler view to draw rows, picks a city, and reads the
 * result back through CityLocator.getCurrentCity. The first test picks through onCityClick. The
 * second test first stores "MX" under key_location_country in the default MMKV, then taps a real
 * row. Both that key and the current city live in MMKV and outlast the test, so its finally block
 * puts both back.
 */
package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.location.CityLocator
import adapter.CityListAdapter
import app.ui.binding.ListCardBinding
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The city picker (LocationActivity): a picked city becomes the current one and the screen closes;
 * in Mexico, the Monterrey, Mexicali and Juárez rows hold their own state and place, and a tapped
 * Monterrey row makes it the current city.
 */
@RunWith(RobolectricTestRunner::class)
class LocationActivityTest {

    @Before
    fun setUp() {
        // MMKV has to be initialized before any MMKV read, and building the activity below already
        // reads it.
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        // Obtains the shared NewsServer before any screen is built.
        NewsServer.shared()
    }

    @Test
    fun aPickedCityBecomesTheCurrentOneAndTheScreenCloses() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LocationActivity::class.java)
            .putExtra("INTENT_KEY_FROM", LocationActivity.FROM_SETTING)
        val activity = Robolectric.buildActivity(LocationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The city list draws its rows (activity_location's rv_city_list).
        val list = activity.getBinding<ListCardBinding>().recyclerView
        // The result of waitUntil is asserted, so a list that never fills fails here with this
        // message, not later on a missing row.
        assertTrue("the city list draws no row", waitUntil(5_000) { list.childCount > 0 })

        // copy keeps every other field of the current city and changes only its names and state.
        // The cityName check below can therefore pass only if the pick was applied.
        val city = CityLocator.getCurrentCity().copy(
            cityName = "Zorbatown", cityNameAscii = "Zorbatown", stateName = "Teststate", stateNameAscii = "Teststate"
        )
        // The handler is called directly instead of tapping a row, because Zorbatown is not in the
        // list.
        activity.onCityClick(false, city)
        // Runs the work posted to the main looper, such as saving and finishing, before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Zorbatown", CityLocator.getCurrentCity().cityName)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun inMexicoMonterreyMexicaliAndJuarezRowsHoldTheirOwnStatesAndPlaces() {
        val mmkv = MMKV.defaultMMKV()
        // decodeString gives null when the key is absent, and the finally block handles that case
        // by removing the key.
        val savedCountry = mmkv.decodeString("key_location_country")
        val savedCity = CityLocator.getCurrentCity()
        mmkv.encode("key_location_country", "MX")
        try {
            val intent = Intent(ApplicationProvider.getApplicationContext(), LocationActivity::class.java)
                .putExtra("INTENT_KEY_FROM", LocationActivity.FROM_SETTING)
            val activity = Robolectric.buildActivity(LocationActivity::class.java, intent).setup().get()
            val list = activity.getBinding<ListCardBinding>().recyclerView
            val adapter = list.adapter as CityListAdapter
            // The snapshot may hold null entries, which is why it is read with ?. here and
            // filtered with filterNotNull below.
            assertTrue("no Monterrey row", waitUntil(5_000) { adapter.snapshot().any { it?.cityName == "Monterrey" } })
            // The city each row hands to a tap: Mexicali and Juárez as listed, Monterrey tapped.
            val rows = adapter.snapshot().filterNotNull().associateBy { it.cityName }
            for ((name, state, place) in listOf(
                Triple("Mexicali", "Baja California", 32.63 to -115.45),
                Triple("Juárez", "Chihuahua", 31.74 to -106.49)
            )) {
                assertEquals(state, rows.getValue(name).stateName)
                // The 0.1 tolerance is in degrees. For Mexicali, any lat from 32.53 to 32.73
                // passes.
                assertEquals(place.first, rows.getValue(name).lat, 0.1)
                assertEquals(place.second, rows.getValue(name).lng, 0.1)
            }
            val position = adapter.snapshot().indexOfFirst { it?.cityName == "Monterrey" }
            // findViewHolderForAdapterPosition gives null for a row that isn't laid out, and the
            // !! below would then throw. Scrolling and idling first makes the list bind a holder
            // at that position.
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()

            waitOutTapGuard()
            tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
            shadowOf(Looper.getMainLooper()).idle()

            val current = CityLocator.getCurrentCity()
            // The state and coordinates checked here must come from the tapped row, because only
            // cityName identified it.
            assertEquals("Monterrey", current.cityName)
            assertEquals("Nuevo León", current.stateName)
            assertEquals(25.67, current.lat, 0.1)
            assertEquals(-100.31, current.lng, 0.1)
        } finally {
            CityLocator.updateCurrentCity(savedCity)
            // If the country key was absent before the test, it is removed again so that it stays
            // absent.
            if (savedCountry == null) mmkv.removeValueForKey("key_location_country") else mmkv.encode("key_location_country", savedCountry)
        }
    }
}
