/*
 * Grants only ACCESS_FINE_LOCATION on the application shadow, then builds
 * PermissionManagerActivity. The test checks two rows: location, whose permission is granted, and
 * calendar, which is never granted. In each row, checkState and actionSwitch are exclusive: one is
 * VISIBLE and the other GONE.
 */
package com.telrenia.android.localnews.ui.settings

import android.Manifest
import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The permission screen: each row shows its check when the permission is granted, else its switch. */
@RunWith(RobolectricTestRunner::class)
class PermissionManagerActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun aGrantedPermissionShowsItsCheckAndADeniedOneItsSwitch() {
        // The grant comes before the activity is built, because the rows are read straight after
        // setup with no refresh step.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        val activity = Robolectric.buildActivity(PermissionManagerActivity::class.java).setup().get()

        val location = activity.binding.permissionLocation.binding
        assertEquals(View.VISIBLE, location.checkState.visibility)
        assertEquals(View.GONE, location.actionSwitch.visibility)
        // Calendar is never granted in this test, so its row stands for a denied permission.
        val calendar = activity.binding.permissionCalendar.binding
        assertEquals(View.GONE, calendar.checkState.visibility)
        assertEquals(View.VISIBLE, calendar.actionSwitch.visibility)
    }
}
