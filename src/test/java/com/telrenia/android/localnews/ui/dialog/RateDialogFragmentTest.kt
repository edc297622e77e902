/*
 * Shows RateDialogFragment over a bare host activity and drives it with Robolectric's main looper,
 * whose clock the test moves by hand. MMKV is started first because the dialog records its
 * showing, and later its close, in MMKV. Five stars show the store button and hide the feedback
 * box; two stars bring the box back, whose submit waits for text; close stores the dismissal and
 * removes the fragment.
 */
package com.telrenia.android.localnews.ui.dialog

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.telrenia.android.localnews.tap
import com.tencent.mmkv.MMKV
import com.telrenia.android.localnews.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RateDialogFragmentTest {

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the dialog's views inflate under it.
            setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun fiveStarsOfferTheStoreAndCloseRecordsTheDismissal() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The plain Application host does not start MMKV; the app does in NewsApplication.onCreate.
        MMKV.initialize(activity)
        val dialog = RateDialogFragment().apply { from = "Share" }

        dialog.showDialog(activity.supportFragmentManager)
        // Runs the posted work that puts the dialog on screen before it is checked.
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.dialog!!.isShowing)
        assertTrue(MMKV.defaultMMKV().decodeBool("grade_view", false))
        val binding = dialog.binding!!

        // The stars pop in, then (5 s later) the store button is enabled.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        assertTrue(binding.actionRateGp.isEnabled)

        tap(binding.star5)
        // Lets the star tap's state update settle before the title and buttons are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(5, dialog.currentGrade)
        assertEquals(activity.getString(R.string.App_Rate4), binding.title.text.toString())
        assertEquals(View.VISIBLE, binding.actionRateGp.visibility)
        assertEquals(View.GONE, binding.rateContent.visibility)

        tap(binding.star2)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, binding.rateContent.visibility)
        assertFalse(binding.actionSubmit.isEnabled)
        // Submit is enabled by the typed text alone.
        binding.editContent.setText("too many ads")
        assertTrue(binding.actionSubmit.isEnabled)

        tap(binding.actionClose)
        ShadowLooper.idleMainLooper()
        assertTrue(MMKV.defaultMMKV().decodeBool("grade_review_closeD_action", false))
        // The default is 0, so any positive value means a time was written.
        assertTrue(MMKV.defaultMMKV().decodeLong("grade_review_dismiss_time", 0L) > 0L)
        assertFalse(dialog.isAdded)
    }
}
