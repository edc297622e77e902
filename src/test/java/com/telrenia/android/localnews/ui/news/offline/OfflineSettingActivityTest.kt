/*
 * Each test writes or removes the three MMKV keys the screen reads, then builds the screen and
 * compares its two switches and its checked radio button with those values.
 */
package com.telrenia.android.localnews.ui.news.offline

import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The offline download settings screen shows the stored Wi-Fi, delete-after-read and count choices. */
@RunWith(RobolectricTestRunner::class)
class OfflineSettingActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun theStoredChoicesAreShown() {
        // The stored count of 40 selects the `rb_40` button.
        MMKV.defaultMMKV().encode("auto_down_load_wifi_key", true)
        MMKV.defaultMMKV().encode("auto_del_after_read_key", false)
        MMKV.defaultMMKV().encode("count_download_key", 40)

        val binding = Robolectric.buildActivity(OfflineSettingActivity::class.java).setup().get().binding

        assertTrue(binding.swWifi.isChecked)
        assertFalse(binding.swRead.isChecked)
        assertEquals(R.id.rb_40, binding.radioGroup.checkedRadioButtonId)
    }

    @Test
    fun withNothingStoredWifiIsOffDeleteAfterReadOnAndTheCountSixty() {
        // Removing all three keys shows the screen's defaults rather than values left by other
        // tests.
        listOf("auto_down_load_wifi_key", "auto_del_after_read_key", "count_download_key")
            .forEach { MMKV.defaultMMKV().removeValueForKey(it) }

        val binding = Robolectric.buildActivity(OfflineSettingActivity::class.java).setup().get().binding

        assertFalse(binding.swWifi.isChecked)
        assertTrue(binding.swRead.isChecked)
        // With no stored count, the screen checks `rb_60`, so 60 is the count it uses by default.
        assertEquals(R.id.rb_60, binding.radioGroup.checkedRadioButtonId)
    }
}
