/*
 * Builds CitySearchActivity with the extras a Me-tab launch carries and calls onCityClick(false,
 * null) as the "use my location" row does. It then finds LocationPermissionDialog under the tag
 * "CityChoose". One test taps the allow button and checks that the last permission request holds
 * only coarse location; the other taps close and checks that no request was made at all. Each test
 * idles the main looper after a tap so that dialog commits and dismissals have run, and tears its
 * own controller down.
 */
package com.telrenia.android.localnews.ui.settings

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.location.CityLocator
import app.ui.binding.LottieLayoutBinding
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.LocationPermissionDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The city search screen's permission dialog: "use my location" without the location permission
 * first explains it (LocationPermissionDialog), and its allow button closes the dialog and asks the
 * system for the permission.
 */
@RunWith(RobolectricTestRunner::class)
class CitySearchDialogsTest {

    @Test
    fun useMyLocationWithoutPermission_explainsFirstThenAsksForIt() {
        NewsServer.shared()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The intent CitySearchActivity.createIntent builds from the Me tab.
        val intent = Intent(app, CitySearchActivity::class.java)
            .putExtra("INTENT_KEY_FROM", CitySearchActivity.FROM_MY)
            .putExtra("INTENT_KEY_WORD", "")
        val controller = Robolectric.buildActivity(CitySearchActivity::class.java, intent).setup()
        val screen = controller.get()

        // The list's "use my location" row.
        screen.onCityClick(false, null)
        shadowOf(Looper.getMainLooper()).idle()

        // The cast throws if no fragment was added under this tag.
        val dialog = screen.supportFragmentManager.findFragmentByTag("CityChoose") as LocationPermissionDialog
        assertTrue(dialog.dialog!!.isShowing)
        val binding = dialog.binding as LottieLayoutBinding
        // The dialog shows the name CityLocator reports.
        assertEquals(CityLocator.getDisplayName(), binding.tvCityName.text.toString())

        tap(binding.actionOpen)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isAdded)
        // Exactly one permission, ACCESS_COARSE_LOCATION, must be in the request.
        assertArrayEquals(
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(screen).lastRequestedPermission.requestedPermissions
        )
        controller.pause().stop().destroy()
    }

    @Test
    fun closingThePermissionDialogAsksForNothing() {
        NewsServer.shared()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(app, CitySearchActivity::class.java)
            .putExtra("INTENT_KEY_FROM", CitySearchActivity.FROM_MY)
            .putExtra("INTENT_KEY_WORD", "")
        val controller = Robolectric.buildActivity(CitySearchActivity::class.java, intent).setup()
        val screen = controller.get()
        screen.onCityClick(false, null)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("CityChoose") as LocationPermissionDialog

        tap((dialog.binding as LottieLayoutBinding).actionClose)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isAdded)
        // Null means the activity recorded no permission request at all.
        assertNull(shadowOf(screen).lastRequestedPermission)
        // Pause, stop and destroy end the activity before the next test.
        controller.pause().stop().destroy()
    }
}
