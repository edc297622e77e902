/*
 * Builds each full-screen native ad activity, sends back through its OnBackPressedDispatcher and
 * checks it is still running. It then taps its close view and checks it is finishing.
 */
package com.telrenia.android.localnews.ui.ad

import android.os.Looper
import app.ui.binding.ActivityFullScreenNativeAdBinding
import com.telrenia.android.localnews.tap
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The full-screen native ad screens (the interstitial-style insert and the app-open one) open with
 * their ad frame, ignore back, and close only from their own close control.
 */
@RunWith(RobolectricTestRunner::class)
class FullScreenNativeAdActivitiesTest {

    @Test
    fun insertAd_opensWithItsAdFrame_ignoresBack_andClosesFromTheCloseCard() {
        val activity = Robolectric.buildActivity(FullScreenInsertNativeAdActivity::class.java).setup().get()
        val binding = activity.requireBinding()
        // setup() has put the ad frame into the window.
        assertTrue(binding.layoutAd.isAttachedToWindow)

        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)

        tap(binding.actionClose)
        // Runs anything the click posted to the main looper before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun openScreenAd_ignoresBack_andClosesFromTheTopArea() {
        val activity = Robolectric.buildActivity(FullScreenOpenScreenNativeAdActivity::class.java).setup().get()
        // binding is cast to reach the top view. The cast throws if the screen was inflated with
        // another layout.
        val top = (activity.binding as ActivityFullScreenNativeAdBinding).top

        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)

        tap(top)
        shadowOf(Looper.getMainLooper()).idle()
        // Finishing only after the tap shows the close came from the top view and not from the
        // back press.
        assertTrue(activity.isFinishing)
    }
}
