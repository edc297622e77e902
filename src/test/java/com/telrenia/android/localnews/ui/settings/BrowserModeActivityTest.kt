package com.telrenia.android.localnews.ui.settings

import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The browser mode's store: the retired mode 1 reads as 0. Picking a mode from the settings menu is
 * in PrivacySettingActivityTest, which shares its path (Me → settings).
 */
@RunWith(RobolectricTestRunner::class)
class BrowserModeActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        MMKV.defaultMMKV().removeValueForKey("browser_mode_key")
    }

    @Test
    fun theRetiredModeOneIsReadAndRewrittenAsZero() {
        MMKV.defaultMMKV().encode("browser_mode_key", 1)
        assertEquals(0, BrowserModeActivity.loadBrowserMode())
        assertEquals(0, MMKV.defaultMMKV().decodeInt("browser_mode_key", -1))
    }
}
