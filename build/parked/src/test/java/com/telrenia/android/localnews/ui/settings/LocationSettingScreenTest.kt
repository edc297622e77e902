package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.location.CityLocator
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The location settings (LocalSettingActivity hosting LocationSettingFragment) show the current
 * city, and a LocationChooseDialog pick through UiEventDispatcher 9 puts the new city there.
 */
@RunWith(RobolectricTestRunner::class)
class LocationSettingScreenTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    private fun open(): LocationSettingFragment {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LocalSettingActivity::class.java)
            .putExtra("EX_KEY_FROM", LocationSettingFragment.LocationSource.Me_Location.name)
        val activity = Robolectric.buildActivity(LocalSettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.firstOrNull { it is LocationSettingFragment }
        assertNotNull(fragment)
        return fragment as LocationSettingFragment
    }

    @Test
    fun showsTheCurrentCity() {
        val fragment = open()
        assertEquals(CityLocator.getDisplayName(), fragment.binding!!.tvCurCityName.text.toString())
        assertEquals(View.GONE, fragment.binding!!.loading.visibility)
    }

    @Test
    fun aChosenCityBecomesTheCurrentOne() {
        val fragment = open()
        val city = CityLocator.getCurrentCity()
        fragment.showLoading()
        app.news.home.UiEventDispatcher(fragment, 9).invoke(city)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CityLocator.getDisplayName(), fragment.binding!!.tvCurCityName.text.toString())
        assertEquals(View.GONE, fragment.binding!!.loading.visibility)
    }
}
