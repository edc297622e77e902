/*
 * Goes from the For You main screen through its map icon to the map screen, then taps the location
 * icon in the map's header. The intent started there must target the guide and carry "CrimeMap"
 * under "from". The guide's button must then leave it finishing. Each screen is built from the
 * intent its predecessor started, and the tap guard is waited out on each new screen before the
 * first tap.
 */
package com.telrenia.android.localnews.ui.settings.guide.location

import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.telrenia.android.localnews.waitOutTapGuard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The location permission guide, from the safety map (the main screen's map icon) and its header's
 * location icon: it reports where it came from, and its button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionGuideActivityTest {

    @Test
    fun theSafetyMapsLocationIconOpensTheGuideWhoseButtonClosesIt() {
        // Only the main activity from the pair is used.
        val (main, _) = startForYou()
        waitOutTapGuard()
        tap(main.binding.mainMenu.actionMap)
        val map = Robolectric.buildActivity(ZalveVanActivity::class.java, nextStarted(main)).setup().get()
        waitOutTapGuard()
        tap(map.binding.header.ivLocation)
        val intent = nextStarted(map)
        assertEquals(LocationPermissionGuideActivity::class.java.name, intent?.component?.className)
        assertEquals("CrimeMap", intent?.getStringExtra("from"))

        val guide = Robolectric.buildActivity(LocationPermissionGuideActivity::class.java, intent).setup().get()
        tap(guide.binding.btnGot)
        assertTrue(guide.isFinishing)
        // The map and main screens were built without a controller list, so they are finished by
        // hand here.
        map.finish()
        main.finish()
    }
}
