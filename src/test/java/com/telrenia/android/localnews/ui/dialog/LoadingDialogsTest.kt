/*
 * Covers two loading dialogs in a bare host activity. LoadingDialogFragment shows its tip view
 * when a tip is passed under its tipKey and hides it otherwise. LoadingSuccessDialogFragment's
 * cleanDone swaps the progress bar for a success animation and later dismisses the dialog and runs
 * the callback. Each step idles the main looper so posted work runs before it is checked.
 */
package com.telrenia.android.localnews.ui.dialog

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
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
class LoadingDialogsTest {

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh activity and
     * fragment manager.
     */
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    @Test
    fun loadingDialog_showsTheTipItIsGiven() {
        val dialog = LoadingDialogFragment()
        // The key is read from the dialog's own tipKey, so the test uses whatever name the
        // fragment looks up.
        dialog.arguments = Bundle().apply { putString(dialog.tipKey, "Loading news") }

        dialog.showDialog(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()

        assertTrue(dialog.isShowing())
        val tip = dialog.binding!!.tip
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("Loading news", tip.text.toString())
    }

    @Test
    fun loadingDialog_withoutTip_hidesTheTipView() {
        val dialog = LoadingDialogFragment()

        dialog.showDialog(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()

        assertEquals(View.GONE, dialog.binding!!.tip.visibility)
    }

    @Test
    fun cleanDone_showsSuccessThenDismissesAndCallsBack() {
        val dialog = LoadingSuccessDialogFragment()
        dialog.showDialog(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        var calledBack = false

        dialog.cleanDone { calledBack = true }
        val binding = dialog.binding!!
        assertEquals(View.GONE, binding.progressBar.visibility)
        assertEquals(View.VISIBLE, binding.loadingAnimation.visibility)
        // The callback must not have run yet; it comes only with the delayed dismissal.
        assertFalse(calledBack)

        // Moves the looper clock 1100 ms ahead, so any delay cleanDone schedules must fit within
        // that for the callback and dismissal to be seen.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)

        assertTrue(calledBack)
        assertFalse(dialog.isAdded)
    }
}
