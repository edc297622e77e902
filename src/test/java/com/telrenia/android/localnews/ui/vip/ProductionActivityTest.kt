package com.telrenia.android.localnews.ui.vip

import android.app.Activity
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.api.UserManager
import app.util2.MmkvHelper
import app.util3.HashUtil
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * The VIP page from the Me tab's banner (ProductionActivity.Navigator.start): the server's plans are
 * offered, and buying one ends in the billing stand-in's cancelled flow, so the user stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class ProductionActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared().store().load(JsonParser.parseString(
            """{"collections":{"pay_goods":[
                {"product_id":"premium.1week_en_001","name":"Week","month_type":1,"after_price":"1.99","currency":"USD"},
                {"product_id":"premium.1year_en_001","name":"Year","month_type":12,"after_price":"29.99","currency":"USD"}]}}"""
        ).asJsonObject)
        val login = HashUtil.getGson().fromJson(
            """{"user":{"id":6,"account_type":1},"token":"t6","user_power":{"is_vip":0,"item_id":"","month_type":0}}""",
            AuthModel::class.java
        )
        MmkvHelper.putObject(login, "key_auth_model")
        UserManager.clearUser()
    }

    @Test
    fun theServersPlansAreOfferedAndABuyLeavesTheUserUnpaid() {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        ProductionActivity.Navigator.start(launcher, "Me_VIPBanner")
        val intent = shadowOf(launcher).nextStartedActivity
        assertEquals("Me_VIPBanner", intent.getStringExtra("from"))
        val activity = Robolectric.buildActivity(ProductionActivity::class.java, intent).setup().get()
        val page = activity.productFragment
        waitUntil(5_000) { page.binding?.clContent?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page.binding?.clContent?.visibility)
        assertNotNull(page.yearlyProduct)
        assertNotNull(page.weeklyProduct)

        page.binding!!.cardAction.performClick()
        repeat(10) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }

        assertFalse(UserManager.getUserPower()!!.isVip())
        assertFalse(activity.isFinishing)
    }
}
