/*
 * Drives the Local tab's first visit from launch into the location guide screen and checks how
 * that screen settles a city. Each test clears the MMKV flag for a visited Local tab, so the tab's
 * tap starts the guide, and then builds the guide activity from the started intent. The first test
 * grants location, stubs the geocoder's address, feeds a network fix and taps a row of the choice
 * dialog. The second opens the guide's city search and edits its key. Each controller built goes
 * into a shared list, and tearDown destroys them in reverse and restores the MMKV values and
 * geocoder address a test changed.
 */
package com.telrenia.android.localnews.ui.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import app.location.CityLocator
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.LocationChooseDialog
import com.telrenia.android.localnews.ui.home.news.shownDialog
import com.telrenia.android.localnews.ui.settings.LocationSettingScreenTest.PlaceGeocoder
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer
import java.util.Locale

/**
 * From the launcher, the Local tab's location guide, the location allowed: the device's geocoder
 * names one city and the server another with its report flag 1, so LocationChooseDialog offers
 * both; a tap on the device's city row makes it the current city.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlaceGeocoder::class])
class LocationFixCityChoiceTest {

    /**
     * Kept so tearDown can close every screen even after a failed assertion; the reversed order
     * closes the guide before the main screen.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()
    private val mmkv get() = MMKV.defaultMMKV()
    private var localVisited = false
    /**
     * Stays null when no current city was stored, and then tearDown leaves that key as the test
     * left it.
     */
    private var savedCity: String? = null
    /**
     * Read when the test object is built, before a test assigns its own address, so tearDown can
     * put the shared stub back for later tests.
     */
    private val savedAddress = PlaceGeocoder.address

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Writes back the value read at the start; when none was stored, this writes false rather
        // than removing the key.
        mmkv.encode("first_click_main_local_donw", localVisited)
        savedCity?.let { mmkv.encode("key_current_city_bean", it) }
        PlaceGeocoder.address = savedAddress
    }

    @Test
    fun theDevicesCityPickedInTheChoiceIsCurrent() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MMKV.initialize(app)
        localVisited = mmkv.decodeBool("first_click_main_local_donw", false)
        savedCity = mmkv.decodeString("key_current_city_bean")
        mmkv.removeValueForKey("first_click_main_local_donw")
        // The server's city here, answered with its flag 1; the device's geocoder names another.
        NewsServer.shared().store().addCity(JsonObject().apply {
            addProperty("id", "9811"); addProperty("name", "Harrowmere"); addProperty("admin_name", "Eastshire")
            addProperty("iso", "US"); addProperty("lat", -41.3); addProperty("lon", 174.8); addProperty("report_flag", 1)
        })
        PlaceGeocoder.address = Address(Locale.ENGLISH).apply {
            countryCode = "US"; locality = "Quillbrook"; adminArea = "Westshire"
        }

        val main = startToMain(opened)
        // Drains what the launch started, so nextStarted below returns the activity that the tab's
        // tap opened.
        while (shadowOf(main).nextStartedActivity != null) Unit
        tap(main.findViewById(R.id.navigation_local)!!)
        val guideIntent = nextStarted(main)!!
        // Robolectric records a started intent without creating its activity, so the guide is
        // built here and added to opened for tearDown.
        val guide = Robolectric.buildActivity(LocationGuideActivity::class.java, guideIntent).setup().also { opened += it }.get()

        // Location allowed, then the device's fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The fix below is simulated on the network provider, so that provider is enabled first.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        waitOutTapGuard()
        // The tap comes after the grants, so the guide's location request runs with both
        // permissions held.
        tap(guide.binding.llLocation)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = -41.2
            longitude = 174.7
        })

        val choice = shownDialog<LocationChooseDialog>(guide)
        assertTrue(waitUntil(5_000) { choice.dialog?.isShowing == true })
        waitOutTapGuard()
        // The wait below expects Quillbrook, the geocoder's city, after this row's tap.
        tap(choice.binding!!.itemCity1)
        assertTrue("the device's city is not current: ${CityLocator.getCurrentCity().cityName}",
            waitUntil(5_000) { CityLocator.getCurrentCity().cityName == "Quillbrook" })
        assertTrue("the guide stays open", guide.isFinishing)
    }

    /**
     * The guide's search for another city: a key typed to three letters and cut back to two within
     * the search's one-second wait lists no city, as two letters list none.
     */
    @Test
    fun aKeyCutBackToTwoLettersListsNoCity() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        localVisited = mmkv.decodeBool("first_click_main_local_donw", false)
        mmkv.removeValueForKey("first_click_main_local_donw")
        val main = startToMain(opened)
        while (shadowOf(main).nextStartedActivity != null) Unit
        tap(main.findViewById(R.id.navigation_local)!!)
        val guide = Robolectric.buildActivity(LocationGuideActivity::class.java, nextStarted(main)!!).setup().also { opened += it }.get()
        waitOutTapGuard()
        tap(guide.binding.tvLocation)
        // A lambda rather than a value, so each read finds the fragment now in the container, or
        // null before it is attached.
        val search = { guide.supportFragmentManager.findFragmentById(guide.binding.container.id) as CitySearchFragment? }
        assertTrue("the city search does not open", waitUntil(5_000) { search()?.binding != null })

        // The two keys are set back to back, well within the search's wait, so only the two-letter
        // key should decide what is listed.
        search()!!.binding!!.inputCityKey.setText("Spr")
        search()!!.binding!!.inputCityKey.setText("Sp")
        // waitUntil returns false when its condition never holds within five seconds, which is the
        // passing case here: the adapter's snapshot must stay empty throughout.
        assertFalse("a city is listed for the key cut back to two letters",
            waitUntil(5_000, advanceMs = 100) { search()!!.searchAdapter.snapshot().items.isNotEmpty() })
    }
}
