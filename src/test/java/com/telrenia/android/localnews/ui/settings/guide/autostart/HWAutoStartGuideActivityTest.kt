/*
 * Sets the reported device brand and clears the stored auto-start switch value. The test then taps
 * the permission screen's auto-start switch and follows the intent that tap starts into the guide.
 * The guide's tip must contain the app name, and its button must start an intent with the start-up
 * manager action asserted at the end.
 */
package com.telrenia.android.localnews.ui.settings.guide.autostart

import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.settings.PermissionManagerActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper

/** On a Huawei phone, the permission screen's auto-start switch opens the Huawei guide, whose button opens the phone's start-up manager. */
@RunWith(RobolectricTestRunner::class)
class HWAutoStartGuideActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        // Removes the saved switch state so no value from an earlier test decides what the tap
        // does.
        MMKV.defaultMMKV().removeValueForKey("auto_start_switch")
        // ShadowBuild makes Build.BRAND report this brand during the test.
        ShadowBuild.setBrand("HUAWEI")
    }

    @Test
    fun theAutoStartSwitchOpensTheGuideAndItsButtonTheStartupManager() {
        val permissions = Robolectric.buildActivity(PermissionManagerActivity::class.java).setup().get()
        tap(permissions.binding.permissionAutoStart.binding.switchCompat)
        // Flushes posted main-thread work so the guide's start is recorded before it is read.
        ShadowLooper.idleMainLooper()

        val intent = shadowOf(permissions).nextStartedActivity
        assertEquals(HWAutoStartGuideActivity::class.java.name, intent.component?.className)
        // The extra names the screen the guide was opened from.
        assertEquals("PermissionManage", intent.getStringExtra("intent_from"))

        val guide = Robolectric.buildActivity(HWAutoStartGuideActivity::class.java, intent).setup().get()
        assertTrue(guide.binding.tvTip1.text.contains(guide.getString(com.telrenia.android.localnews.R.string.App_Name)))
        tap(guide.binding.btnGot)
        // The safe call makes an empty result fail this assertion instead of throwing.
        assertEquals("com.huawei.systemmanager.action.STARTUP_MANAGER", shadowOf(guide).nextStartedActivity?.action)
    }
}
