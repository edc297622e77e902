package com.telrenia.android.localnews.ui.home

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.LocationGuideDialog
import com.telrenia.android.localnews.ui.home.news.shownDialog
import com.tencent.mmkv.MMKV
import com.telrenia.android.localnews.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * From a fresh install's launch, the Local tab's first visit: the location guide screen opens, and
 * back from it the Local tab shows the location tip (LocationGuideDialog), closed with its OK.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocalLocationGuideTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()
    private var localVisited = false

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        MMKV.defaultMMKV().encode("first_click_main_local_donw", localVisited)
    }

    @Test
    fun theLocationTipAfterTheGuideClosesWithItsOk() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        localVisited = MMKV.defaultMMKV().decodeBool("first_click_main_local_donw", false)
        // The Local tab not yet visited, as on a fresh install.
        MMKV.defaultMMKV().removeValueForKey("first_click_main_local_donw")
        val main = startToMain(opened)
        while (shadowOf(main).nextStartedActivity != null) Unit

        tap(main.findViewById<android.view.View>(R.id.navigation_local)!!)
        val guide = nextStarted(main)!!
        assertEquals(LocationGuideActivity::class.java.name, guide.component?.className)
        // Back from the guide screen.
        shadowOf(main).receiveResult(guide, Activity.RESULT_CANCELED, null)

        val tip = shownDialog<LocationGuideDialog>(main)
        assertTrue(waitUntil(5_000) { tip.dialog?.isShowing == true })
        // The tip takes a tap only after it has been shown for displayDelayMillis.
        Thread.sleep(tip.displayDelayMillis)
        tap(tip.binding!!.btnOk)
        assertTrue("the tip stays open", waitUntil(5_000) { !tip.isAdded })
    }
}
