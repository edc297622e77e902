/*
 * Opens the settings menu from the Me tab of the main screen. Every screen reached through it is
 * built by hand from the intent the previous screen started, using nextStarted. The
 * browser_mode_key is removed both before and after, because BrowserModeActivity.loadBrowserMode
 * reads that stored mode. The test user starts with interact_info_for_self 0, and the test expects
 * 1 on the server once the privacy screen stops.
 */
package com.telrenia.android.localnews.ui.settings

import androidx.test.core.app.ApplicationProvider
import app.api.UserManager
import app.ui.binding.CheckboxBinding
import app.util2.MmkvHelper
import app.util3.HashUtil
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.startOnMeTab
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * The settings menu's choices, from the Me tab's settings: the browser mode picked is stored and
 * shown; the privacy setting's "only me" (who sees the user's interactions) reaches the server when
 * the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        // With no stored mode, the browser screen opens with ivBig selected, which the test
        // asserts first.
        MMKV.defaultMMKV().removeValueForKey("browser_mode_key")
        NewsServer.shared()
        val login = HashUtil.getGson().fromJson(
            """{"user":{"id":12,"account_type":1,"interact_info_for_self":0},"token":"t12"}""", AuthModel::class.java
        )
        MmkvHelper.putObject(login, "key_auth_model")
        UserManager.clearUser()
    }

    @After
    fun tearDown() {
        MMKV.defaultMMKV().removeValueForKey("browser_mode_key")
    }

    @Test
    fun fromMeTheBrowserModeAndOnlyMeAreTakenByATap() {
        val (main, me) = startOnMeTab()
        waitOutTapGuard()
        tap(me.binding!!.ivSetting)
        // Robolectric records the started intent but does not launch the activity, so
        // nextStarted(main) takes the intent and the screen is built here.
        val menu = Robolectric.buildActivity(AppSettingActivity::class.java, nextStarted(main)).setup().get()
        ShadowLooper.idleMainLooper()

        // Browser mode: "no pictures" is stored (what the news pages read) and shown.
        waitOutTapGuard()
        tap(menu.binding.menuBrowser)
        val browser = Robolectric.buildActivity(BrowserModeActivity::class.java, nextStarted(menu)).setup().get()
        assertTrue(browser.binding.ivBig.isSelected)
        waitOutTapGuard()
        tap(browser.binding.noMode)
        // 2 is the stored value of the "no pictures" mode, which is the value the news pages read.
        assertEquals(2, BrowserModeActivity.loadBrowserMode())
        assertTrue(browser.binding.ivNo.isSelected)
        assertFalse(browser.binding.ivBig.isSelected)
        assertEquals(browser.getString(R.string.App_WatchingNonePicture), browser.binding.browserDesc.text.toString())
        // Finishes the browser screen, so the next tap goes back to the menu.
        browser.finish()

        // Privacy: "only me" is checked, and sent when the screen closes.
        waitOutTapGuard()
        tap(menu.binding.menuPrivacySetting)
        val controller = Robolectric.buildActivity(PrivacySettingActivity::class.java, nextStarted(menu)).setup()
        val boxes = controller.get().binding as CheckboxBinding
        assertTrue(boxes.cb1.isChecked)
        waitOutTapGuard()
        tap(boxes.vOnly)
        // The two boxes are exclusive: tapping vOnly checks cb2 and clears cb1.
        assertEquals(listOf(false, true), listOf(boxes.cb1.isChecked, boxes.cb2.isChecked))

        controller.pause().stop()
        // The stored session user on the server is expected to change from 0 to 1 only after pause
        // and stop.
        assertTrue(waitUntil { NewsServer.shared().store().sessionUserInfo()?.get("interact_info_for_self")?.asInt == 1 })
        main.finish()
    }
}
