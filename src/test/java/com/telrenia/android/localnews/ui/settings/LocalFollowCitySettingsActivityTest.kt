package com.telrenia.android.localnews.ui.settings

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.location.CityLocator
import app.util3.HashUtil
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * The local cities screen (nothing in the tree opens it, so it is opened by its class): its current
 * city's row opens the city search; a city picked in its city search is followed on the server and
 * the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class LocalFollowCitySettingsActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    private fun followedNames(): List<String> = runBlocking {
        ApiClient.service.getFollowCityList(hashMapOf()).data?.list.orEmpty().map { it.name }
    }

    @Test
    fun aCityPickedInTheSearchIsFollowed() {
        val activity = Robolectric.buildActivity(LocalFollowCitySettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // The current city's row opens the city search.
        waitOutTapGuard()
        tap(activity.binding.llLocation)
        assertEquals(CitySearchActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)

        waitOutTapGuard()
        tap(activity.binding.actionSearch)
        val search = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CitySearchActivity::class.java.name, search.intent.component?.className)
        assertTrue(search.intent.getBooleanExtra("ex_key_result_mode", false))

        val city = CityLocator.getCurrentCity().copy(serviceCityId = "88017", cityName = "Zorbaville", cityNameAscii = "Zorbaville")
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK,
            Intent().putExtra("ex_key_result_city", HashUtil.getGson().toJson(city)))
        waitUntil(5_000) { "Zorbaville" in followedNames() }

        assertTrue(activity.isFinishing)
        assertTrue("Zorbaville" in followedNames())
    }
}
