/*
 * Walks from the launcher to the main screen, then to the Me tab and settings, and opens the
 * contact dialog twice, closing it once with each button. Each activity controller is added to
 * opened and torn down in reverse order after the test. runCatching stops one failing teardown
 * from skipping the rest.
 */
package com.telrenia.android.localnews.ui.settings

import android.app.Activity
import android.view.View
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** From the launcher, Me → settings → contact us: the contact dialog shows its close and got it, each closing it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContactUsDialogTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun theContactDialogsCloseAndGotItCloseIt() {
        val main = startToMain(opened)
        val me = tapBottomTab(main, R.id.navigation_me, MeFragment::class.java)
        // Drains the queue of started intents, so the next one read is the intent from the
        // settings tap.
        while (shadowOf(main).nextStartedActivity != null) Unit
        waitOutTapGuard()
        tap(me.binding!!.ivSetting)
        val settings = Robolectric.buildActivity(AppSettingActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()

        for (close in listOf(R.id.action_close, R.id.action_send)) {
            Thread.sleep(600) // past the row's 500 ms click throttle
            waitOutTapGuard()
            tap(settings.binding.menuContact)
            // contactDialog is read right after the tap, and !! fails if the tap set none.
            val dialog = settings.contactDialog!!
            assertTrue("the contact dialog is not shown", waitUntil(5_000) { dialog.dialog?.isShowing == true && dialog.binding != null })
            // Finds the button by id under the dialog's root; !! fails if the layout has no such
            // view.
            tap(dialog.binding!!.root.findViewById<View>(close)!!)
            assertTrue("the contact dialog stays open", waitUntil(5_000) { !dialog.isAdded })
        }
    }
}
