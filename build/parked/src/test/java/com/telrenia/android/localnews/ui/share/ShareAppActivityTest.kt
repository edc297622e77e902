package com.telrenia.android.localnews.ui.share

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The share screen opens its share sheet for what the intent names (here a reading activity),
 * and closes at once when the intent names nothing to share.
 */
@RunWith(RobolectricTestRunner::class)
class ShareAppActivityTest {

    @Test
    fun readingActivityShareOpensTheShareSheet() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ShareAppActivity::class.java)
            .putExtra("EXTRA_KEY_SHARE_TYPE", 1)
            .putExtra("EXTRA_KEY_ACTIVITY_INFO", "{}")
        val activity = Robolectric.buildActivity(ShareAppActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertNotNull(activity.supportFragmentManager.findFragmentByTag(ShareDialog::class.java.toString()))
    }

    @Test
    fun nothingToShareClosesTheScreen() {
        val activity = Robolectric.buildActivity(ShareAppActivity::class.java).setup().get()

        assertTrue(activity.isFinishing)
    }
}
