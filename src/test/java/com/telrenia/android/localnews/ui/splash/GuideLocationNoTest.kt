package com.telrenia.android.localnews.ui.splash

import android.app.Activity
import app.ui.binding.GuideLocationBinding
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** From the launcher, a new user who answers the location guide with No goes on to the main screen. */
@RunWith(RobolectricTestRunner::class)
class GuideLocationNoTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun noOnTheLocationGuideLeadsToTheMainScreen() {
        // A new user: the app's first start (earlier tests in this process started it already).
        MMKV.defaultMMKV().removeValueForKey("boot_time")
        var guided = false
        startToMain(opened) { screen ->
            if (screen is NewGuideLocationActivity) {
                tap((screen.binding as GuideLocationBinding).actionNo)
                assertTrue("No leaves the guide", screen.isFinishing)
                guided = true
            }
        }
        assertTrue("the start passed the location guide", guided)
    }
}
