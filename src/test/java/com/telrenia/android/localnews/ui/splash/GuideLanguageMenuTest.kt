package com.telrenia.android.localnews.ui.splash

import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.api.UserManager
import app.locale.LanguageManager
import app.popup.MenuPopup
import app.ui.binding.GuideLocationBinding
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.tap
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer

/**
 * The new user's location guide (the first launch's screen after the splash) offers the languages
 * of the user's country in a menu under its language selector; the one chosen becomes the app's
 * language and the selector shows it.
 */
@RunWith(RobolectricTestRunner::class)
class GuideLanguageMenuTest {

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val mmkv get() = MMKV.defaultMMKV()
    private var opened: ActivityController<NewGuideLocationActivity>? = null
    private val savedLanguage = MMKV.defaultMMKV().decodeString("user_language")
    private val savedCountry = MMKV.defaultMMKV().decodeString("key_location_country")
    private val savedUserCountry = UserManager.getUser()?.lastCountry

    @After
    fun tearDown() {
        opened?.pause()?.stop()?.destroy()
        // The language is app-wide (the default locale too): later tests get the one they had.
        LanguageManager.applyLanguage(app, savedLanguage ?: "en")
        if (savedLanguage == null) mmkv.removeValueForKey("user_language")
        if (savedCountry == null) mmkv.removeValueForKey("key_location_country") else mmkv.encode("key_location_country", savedCountry)
        savedUserCountry?.let { UserManager.getUser()?.lastCountry = it }
    }

    @Test
    fun usUser_choosesSpanishFromTheMenu_andItBecomesTheAppsLanguage() {
        NewsServer.shared()
        // A user in the US (stored, or detected when no user is stored yet).
        mmkv.encode("key_location_country", "US")
        UserManager.getUser()?.lastCountry = "US"
        LanguageManager.applyLanguage(app, "en")
        val controller = Robolectric.buildActivity(NewGuideLocationActivity::class.java, Intent(app, NewGuideLocationActivity::class.java)).setup()
        opened = controller
        shadowOf(Looper.getMainLooper()).idle()
        val guide = controller.get()
        val binding = guide.binding as GuideLocationBinding
        assertEquals(guide.getString(R.string.App_English_US), binding.language.text.toString())

        tap(binding.selectLanguage)
        shadowOf(Looper.getMainLooper()).idle()

        val menu = shadowOf(app).latestPopupWindow as MenuPopup
        assertTrue(menu.isShowing)
        val rows = menu.contentView.findViewById<LinearLayout>(R.id.lly_body)
        val names = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
        assertEquals(listOf(guide.getString(R.string.App_English_US), guide.getString(R.string.App_Spanish_US)), names)

        tap(rows.getChildAt(1))
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(menu.isShowing)
        assertEquals(guide.getString(R.string.App_Spanish_US), binding.language.text.toString())
        assertEquals("es", LanguageManager.getUserLanguage())
    }
}
