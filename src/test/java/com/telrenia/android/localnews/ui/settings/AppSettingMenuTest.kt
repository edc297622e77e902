package com.telrenia.android.localnews.ui.settings

import android.app.Activity
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.api.UserManager
import app.util2.MmkvHelper
import app.util3.HashUtil
import com.telrenia.android.localnews.model.AuthModel
import com.google.gson.JsonParser
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.dialog.UpdateDialogFragment
import com.telrenia.android.localnews.ui.settings.discovery.DiscoveryMediaActivity
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * The settings menu (AppSettingActivity): each row opens its screen; the first visit clears a row's
 * red badge; check for update offers the server's newer version and closes its loading.
 */
@RunWith(RobolectricTestRunner::class)
class AppSettingMenuTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        // With these keys gone the badges read as not yet clicked, and the badge test later
        // expects both keys to be true.
        MMKV.defaultMMKV().removeValueForKey("preference_red_brade_click")
        MMKV.defaultMMKV().removeValueForKey("languag_red_brade_click")
        NewsServer.shared()
    }

    @Test
    fun eachRowOpensItsScreen() {
        val activity = Robolectric.buildActivity(AppSettingActivity::class.java).setup().get()
        // Idles the main looper so work posted during setup finishes before the rows are read.
        ShadowLooper.idleMainLooper()
        val b = activity.binding
        val rows: List<Pair<View, Class<out Activity>>> = listOf(
            b.menuLocation to LocationActivity::class.java,
            b.menuPreference to PreferenceSettingsActivity::class.java,
            b.menuBlack to BlackListActivity::class.java,
            b.menuTopics to TopicsManagerActivity::class.java,
            b.menuFind to DiscoveryMediaActivity::class.java,
            b.menuNotificationSettings to NewsNotificationSettingsActivity::class.java,
            b.menuLanguage to SelectLanguageActivity::class.java,
            b.menuBrowser to BrowserModeActivity::class.java,
            b.menuPrivacySetting to PrivacySettingActivity::class.java,
            b.menuAbout to AboutActivity::class.java,
        )
        for ((row, screen) in rows) {
            // Clicks are debounced per view; each row is clicked once.
            tap(row)
            ShadowLooper.idleMainLooper()
            // Each pass pops one started intent. If a row started nothing, the value is null and
            // the class name comparison fails.
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun firstVisitOfPreferenceAndLanguageClearsTheirBadges() {
        val activity = Robolectric.buildActivity(AppSettingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val b = activity.binding
        // Both badges start visible because setUp removed their clicked flags.
        assertTrue(b.menuPreference.binding.badge.visibility == View.VISIBLE)
        assertTrue(b.menuLanguage.binding.badge.visibility == View.VISIBLE)

        tap(b.menuPreference)
        tap(b.menuLanguage)
        ShadowLooper.idleMainLooper()

        assertFalse(b.menuPreference.binding.badge.visibility == View.VISIBLE)
        assertFalse(b.menuLanguage.binding.badge.visibility == View.VISIBLE)
        // The cleared state is stored: both keys read true, while a missing key would read as the
        // false default.
        assertTrue(MMKV.defaultMMKV().decodeBool("preference_red_brade_click", false))
        assertTrue(MMKV.defaultMMKV().decodeBool("languag_red_brade_click", false))
    }

    /** Signed in without a third-party account, the logout row is hidden and the contact row above it shows its underline. */
    @Test
    fun withoutTheLogoutRowTheContactRowShowsItsUnderline() {
        // Keeps the stored auth model, or null, so the finally block can put it back.
        val held = MMKV.defaultMMKV().decodeString("key_auth_model")
        // Stores a user with account_type 1 and no third_auth_key, then calls clearUser so that no
        // earlier user state is left when the activity is built.
        MmkvHelper.putObject(HashUtil.getGson().fromJson("""{"user":{"id":7,"account_type":1},"token":"t7"}""", AuthModel::class.java), "key_auth_model")
        MMKV.defaultMMKV().removeValueForKey("third_auth_key")
        UserManager.clearUser()
        try {
            val b = Robolectric.buildActivity(AppSettingActivity::class.java).setup().get().binding
            assertEquals(View.GONE, b.menuLogout.visibility)
            assertEquals(View.VISIBLE, b.menuContact.binding.underLine.visibility)
        } finally {
            // If no model was stored before, the key is removed; otherwise the earlier string is
            // written back. clearUser runs again so this test's user does not carry over.
            if (held == null) MMKV.defaultMMKV().removeValueForKey("key_auth_model") else MMKV.defaultMMKV().encode("key_auth_model", held)
            UserManager.clearUser()
        }
    }

    @Test
    fun checkForUpdateOffersTheNewerVersionAndClosesTheLoading() {
        val store = NewsServer.shared().store()
        // Loads a latest_version entry for 10.23.0 into the server config, which the update check
        // is expected to offer as newer.
        store.load(JsonParser.parseString("""{"config": {"latest_version": {"remind_type": 1, "force_update": 0,
            "update_method": 0, "content": "Faster maps", "client_version": "10.23.0", "new_package_name": "",
            "splash_class_name": ""}}}""").asJsonObject)
        try {
            val activity = Robolectric.buildActivity(AppSettingActivity::class.java).setup().get()
            val fm = activity.supportFragmentManager
            tap(activity.binding.menuUpdate)
            // Waits up to 10 s for an UpdateDialogFragment whose dialog is showing, then up to 5 s
            // until no LoadingDialogFragment is left in the manager.
            assertTrue("the newer version is offered", waitUntil(10_000) {
                fm.fragments.any { it is UpdateDialogFragment && it.dialog?.isShowing == true }
            })
            assertTrue("the loading closes", waitUntil(5_000) { fm.fragments.none { it is LoadingDialogFragment } })
            activity.finish()
        } finally {
            // Sets latest_version back to null, so other tests see no pending update.
            store.load(JsonParser.parseString("""{"config": {"latest_version": null}}""").asJsonObject)
        }
    }
}
