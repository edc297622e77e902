package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.location.CityLocator
import app.ui.binding.ListCardBinding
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

/** The city picker (LocationActivity): a picked city becomes the current one and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class LocationActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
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
        assertTrue("the city list draws no row", waitUntil(5_000) { list.childCount > 0 })

        val city = CityLocator.getCurrentCity().copy(
            cityName = "Zorbatown", cityNameAscii = "Zorbatown", stateName = "Teststate", stateNameAscii = "Teststate"
        )
        activity.onCityClick(false, city)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Zorbatown", CityLocator.getCurrentCity().cityName)
        assertTrue(activity.isFinishing)
    }
}
