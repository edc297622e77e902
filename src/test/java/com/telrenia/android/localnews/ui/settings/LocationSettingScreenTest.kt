/*
 * Makes PlaceGeocoder replace Geocoder through @Config shadows, so every reverse lookup returns
 * the single Address the test puts in its companion field. The test grants both location
 * permissions, enables the network provider on Robolectric's LocationManager, opens
 * LocalSettingActivity with the Me_Location source, taps the locate row, and then feeds in a
 * position with simulateLocation. The loading view marks the stages: it is visible after the tap
 * and gone once the located city has been applied.
 */
package com.telrenia.android.localnews.ui.settings

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.location.CityLocator
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import standin.server.NewsServer
import java.util.Locale

/**
 * The location settings (LocalSettingActivity hosting LocationSettingFragment): its locate row asks
 * for the location permission, and the device's position (Robolectric's location manager and
 * geocoder stand in for the device) becomes the current city that the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LocationSettingScreenTest.PlaceGeocoder::class])
class LocationSettingScreenTest {

    /** The device's geocoder: every position lies in [address]. */
    @Implements(Geocoder::class)
    class PlaceGeocoder {
        companion object {
            /**
             * The field sits in a companion object, so every Geocoder the app creates returns it.
             * While it is null, lookups return an empty list through listOfNotNull.
             */
            var address: Address? = null
        }

        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOfNotNull(address)
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        NewsServer.shared()
    }

    @Test
    fun theLocatedCityBecomesTheCurrentOneOnTheScreen() {
        // Both permissions are granted before the tap, so the locate row's permission check passes
        // without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Enables the provider that the simulated position below is sent from.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val address = Address(Locale.ENGLISH).apply {
            countryCode = "US"
            locality = "Zorbaville"
            adminArea = "Teststate"
            postalCode = "12345"
        }
        PlaceGeocoder.address = address

        val intent = Intent(app, LocalSettingActivity::class.java)
            .putExtra("EX_KEY_FROM", LocationSettingFragment.LocationSource.Me_Location.name)
        val activity = Robolectric.buildActivity(LocalSettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the activity hosts no LocationSettingFragment or more than one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<LocationSettingFragment>().single()
        val binding = fragment.binding!!

        tap(binding.llLocation)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, binding.loading.visibility)

        // These coordinates have no effect on the result, because PlaceGeocoder answers Zorbaville
        // for any position.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 30.1
            longitude = -97.2
        })
        waitUntil { binding.loading.visibility == View.GONE }

        assertEquals("Zorbaville", CityLocator.getCurrentCity().cityName)
        // The expected text comes from CityLocator.getDisplayName rather than a literal, so the
        // check does not depend on how the name is formatted.
        assertEquals(CityLocator.getDisplayName(), binding.tvCurCityName.text.toString())
        assertEquals(View.GONE, binding.loading.visibility)
    }
}
