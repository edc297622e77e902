/*
 * Checks, in a Robolectric host activity, that showDialog leaves AddAppShortCutDialogFragment
 * added and showing, with an inflated binding whose root is attached to a window and holds the
 * news_title view. The host sets a MaterialComponents theme before super.onCreate, and the looper
 * is idled before any assertion.
 */
package com.telrenia.android.localnews.ui.dialog

import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telrenia.android.localnews.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddAppShortCutDialogFragmentTest {

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun showDialog_opensItAndBindsItsLayout() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val dialog = AddAppShortCutDialogFragment()

        dialog.showDialog(activity.supportFragmentManager)
        // Runs whatever showDialog queued on the main looper, so the dialog is created and shown
        // before the checks.
        ShadowLooper.idleMainLooper()

        assertTrue(dialog.isAdded)
        assertTrue(dialog.dialog!!.isShowing)
        val root = dialog.binding!!.root
        assertTrue(root.isAttachedToWindow)
        assertNotNull(root.findViewById(R.id.news_title))
    }
}
