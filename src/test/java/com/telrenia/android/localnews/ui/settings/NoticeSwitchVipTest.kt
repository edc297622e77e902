/*
 * Stores a signed-in account (id 5, account_type 1, no VIP field in its JSON) under key_auth_model
 * before each test. The test flips the breaking-news switch in code. It expects the switch to be
 * back where it was and ProductionActivity to be started with "Close_BreakingNews" as its "from"
 * extra.
 */
package com.telrenia.android.localnews.ui.settings

import androidx.test.core.app.ApplicationProvider
import app.api.UserManager
import app.util2.MmkvHelper
import app.util3.HashUtil
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/** The notice switches are a VIP right: a signed-in user who isn't VIP gets the change undone and the purchase screen. */
@RunWith(RobolectricTestRunner::class)
class NoticeSwitchVipTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
        val login = HashUtil.getGson().fromJson("""{"user":{"id":5,"account_type":1},"token":"t5"}""", AuthModel::class.java)
        MmkvHelper.putObject(login, "key_auth_model")
        // Drops any user a previous test left in UserManager, so the login stored just above is
        // the one in effect.
        UserManager.clearUser()
    }

    @Test
    fun aUserWhoIsNotVipCannotChangeBreakingNewsAndIsShownThePurchaseScreen() {
        val activity = Robolectric.buildActivity(NewsNotificationSettingsActivity::class.java).setup().get()
        val switchView = activity.binding.settingItemFive.switch
        val before = switchView.isChecked

        // Setting isChecked fires the CompoundButton's change listener, just as a tap would.
        switchView.isChecked = !before

        // The switch is equal to its old value, which shows the change was undone and not merely
        // ignored.
        assertEquals(before, switchView.isChecked)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ProductionActivity::class.java.name, next.component?.className)
        assertEquals("Close_BreakingNews", next.getStringExtra("from"))
    }
}
