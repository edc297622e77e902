package com.telrenia.android.localnews.ui.settings

import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The browser mode screen: the picked mode is stored and shown again; the retired mode 1 reads as 0. */
@RunWith(RobolectricTestRunner::class)
class BrowserModeActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        MMKV.defaultMMKV().removeValueForKey("browser_mode_key")
    }

    @Test
    fun thePickedModeIsStoredAndShownOnTheNextVisit() {
        val activity = Robolectric.buildActivity(BrowserModeActivity::class.java).setup().get()
        assertTrue(activity.binding.ivBig.isSelected)

        activity.binding.noMode.performClick()

        assertEquals(2, BrowserModeActivity.loadBrowserMode())
        assertTrue(activity.binding.ivNo.isSelected)
        assertFalse(activity.binding.ivBig.isSelected)
        val again = Robolectric.buildActivity(BrowserModeActivity::class.java).setup().get()
        assertTrue(again.binding.ivNo.isSelected)
        assertEquals(activity.getString(com.telrenia.android.localnews.R.string.App_WatchingNonePicture), again.binding.browserDesc.text.toString())
    }

    @Test
    fun theRetiredModeOneIsReadAndRewrittenAsZero() {
        MMKV.defaultMMKV().encode("browser_mode_key", 1)
        assertEquals(0, BrowserModeActivity.loadBrowserMode())
        assertEquals(0, MMKV.defaultMMKV().decodeInt("browser_mode_key", -1))
    }
}
