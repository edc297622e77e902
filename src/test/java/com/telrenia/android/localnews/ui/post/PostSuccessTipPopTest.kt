/*
 * Sends a post from the Posts tab's composer and checks the success pop that then shows over the
 * main screen. The test drives both activity lifecycles by hand: the main screen is paused while
 * the composer runs and is resumed only after the composer finishes. Choreographer frames are
 * paused so the pop's timers move only with the test's clock. The pop must belong to the main
 * activity, and its View button must close it and switch the bottom bar to the Me tab.
 */
package com.telrenia.android.localnews.ui.post

import android.app.Activity
import app.popup.PostSuccessTipPop
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.tapWhenShown
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import standin.server.NewsServer

/** From the launcher, a post sent from the Posts tab's composer shows its success pop over the main screen; its View opens the Me tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostSuccessTipPopTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun aSentPostShowsItsPopOverTheMainScreenAndItsViewOpensTheMeTab() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        // The last controller in opened is used as the main screen's controller, since startToMain
        // was handed that list.
        val mainScreen = opened.last()
        val bar = tapBottomTab(main, R.id.navigation_post, PostFeedFragment::class.java).feedBinding!!
        waitUntil(10_000, advanceMs = 100) { bar.clPost.isShown }
        tap(bar.clPost)
        val started = nextStarted(main)
        // Main is paused before the composer is set up, the order in which a real launch would
        // move the two screens.
        mainScreen.pause()
        val composerScreen = Robolectric.buildActivity(PostActivity::class.java, started).setup().also { opened += it }
        val composer = composerScreen.get()
        composer.binding.etContent.setText("The Orlen bridge reopens to cyclists on Monday morning.")
        // Animation frames move the clock only as the test does, so the pop's 1 s wait does not pass
        // before the main screen is back in front.
        ShadowChoreographer.setPaused(true)
        waitOutTapGuard()
        tap(composer.binding.tvPost)
        assertTrue("the composer did not close", waitUntil(30_000, advanceMs = 100) { composer.isFinishing })
        // The composer is paused before main resumes, then stopped and destroyed, the order in
        // which a finishing activity hands the front back. The pop is looked for only after this.
        composerScreen.pause()
        mainScreen.resume()
        composerScreen.stop().destroy()

        val app = shadowOf(main.application)
        // The as? cast gives null while there is no popup or the latest popup is of another kind,
        // so the wait keeps going.
        assertTrue("no pop shows over the main screen", waitUntil(10_000, advanceMs = 100) { (app.latestPopupWindow as? PostSuccessTipPop)?.isShowing == true })
        val pop = app.latestPopupWindow as PostSuccessTipPop
        assertSame(main, pop.activity)
        // View shows once the pop's progress has run (2 to 4 s).
        waitUntil(10_000, advanceMs = 100) { pop.binding.tvView.isShown }
        tapWhenShown(pop.binding.tvView)
        assertFalse(pop.isShowing)
        // This wait's result is not asserted; the assertEquals that follows reports the selected
        // tab if it never changed.
        waitUntil(5_000, advanceMs = 100) { main.binding.bottomBar.selectedItemId == R.id.navigation_me }
        assertEquals(R.id.navigation_me, main.binding.bottomBar.selectedItemId)
    }
}
