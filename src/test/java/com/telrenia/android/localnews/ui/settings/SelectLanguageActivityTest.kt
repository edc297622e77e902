/*
 * The first test walks from the For You start to the Me tab, then to settings, then to the
 * language screen. It taps the second option and expects the app language to change from "en" to
 * "es", both locally and in the server's session user, and the screen to finish. The second test
 * stores a user whose last_country is CA and checks that the first three options carry a bitmap as
 * their start drawable. The language is set back to "en" after each test.
 */
package com.telrenia.android.localnews.ui.settings

import androidx.test.core.app.ApplicationProvider
import app.locale.LanguageManager
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/** The language screen, reached from the Me tab's settings: a tapped language goes to the server, becomes the app's language, and the screen closes; a signed-in user's options carry the country flag. */
@RunWith(RobolectricTestRunner::class)
class SelectLanguageActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        // No signed-in user: the screen then shows the options without the user's country flag.
        MMKV.defaultMMKV().removeValueForKey("key_auth_model")
        // Drops the cached user as well, so the removed login is not still held in memory.
        app.api.UserManager.clearUser()
        NewsServer.shared()
    }

    @After
    fun tearDown() {
        // The applied language outlasts the test, so it is reset to "en", which is the first
        // test's starting point.
        LanguageManager.applyLanguage(ApplicationProvider.getApplicationContext(), "en")
    }

    @Test
    fun aLanguageTappedFromTheMeTabsSettingsIsStoredByTheServerAndTheScreenCloses() {
        val (main, _) = startForYou()
        val me = tapBottomTab(main, R.id.navigation_me, MeFragment::class.java)
        tap(me.binding!!.ivSetting)
        val settings = Robolectric.buildActivity(AppSettingActivity::class.java, nextStarted(main)).setup().get()
        tap(settings.binding.menuLanguage)
        val activity = Robolectric.buildActivity(SelectLanguageActivity::class.java, nextStarted(settings)).setup().get()
        // Confirms the starting language, so the later "es" can only come from the tap.
        assertEquals("en", LanguageManager.getUserLanguage())

        val options = activity.binding as app.ui.binding.RadioGroupDialogBinding
        // optionSecond is the option that the assertions below tie to "es".
        tap(options.optionSecond)
        // Waits up to 10 000 ms, because the screen finishes only once the change is done.
        waitUntil(10_000) { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals("es", LanguageManager.getUserLanguage())
        // Reads the server's session user, which shows the language was sent and not only applied
        // locally.
        assertEquals("es", NewsServer.shared().store().sessionUserInfo()?.get("app_lang")?.asString)
        settings.finish()
        main.finish()
    }

    @Test
    fun aSignedInUsersOptionsCarryTheirCountrysFlag() {
        val login = app.util3.HashUtil.getGson().fromJson(
            """{"user":{"id":12,"account_type":1,"last_country":"CA"},"token":"t12"}""",
            com.telrenia.android.localnews.model.AuthModel::class.java
        )
        app.util2.MmkvHelper.putObject(login, "key_auth_model")
        app.api.UserManager.clearUser()

        val activity = Robolectric.buildActivity(SelectLanguageActivity::class.java).setup().get()

        val options = activity.binding as app.ui.binding.RadioGroupDialogBinding
        for (option in listOf(options.optionFirst, options.optionSecond, options.optionThird)) {
            // compoundDrawables[0] is the start (left) drawable. A BitmapDrawable there is the
            // flag.
            assertTrue(option.compoundDrawables[0] is android.graphics.drawable.BitmapDrawable)
        }
    }
}
