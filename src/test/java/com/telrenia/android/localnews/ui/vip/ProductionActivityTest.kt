package com.telrenia.android.localnews.ui.vip

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import app.api.UserManager
import app.util2.MmkvHelper
import app.util3.HashUtil
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * The VIP page from the Home header's VIP icon, tapped from the app's start: the server's plans are
 * listed with their names and the store's prices, and buying one ends in the billing stand-in's
 * cancelled flow, so the user stays unpaid.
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
        // The store's prices of the two plans, which only a test gives the billing stand-in.
        BillingClient.setProductPriceForTest("premium.1week_en_001", "US$1.99", 1_990_000L, "P1W")
        BillingClient.setProductPriceForTest("premium.1year_en_001", "US$29.99", 29_990_000L, "P1Y")
    }

    @After
    fun tearDown() {
        BillingClient.setProductPriceForTest("premium.1week_en_001", null, 0L, null)
        BillingClient.setProductPriceForTest("premium.1year_en_001", null, 0L, null)
    }

    @Test
    fun theServersPlansAreOfferedAndABuyLeavesTheUserUnpaid() {
        val (main, _) = startForYou()
        // What the start opened before the tap is no tap's.
        while (shadowOf(main).nextStartedActivity != null) Unit
        tap(main.newsFragment.binding!!.layoutTop.cardVip)
        val intent = nextStarted(main)!!
        assertEquals("Foryou_VIPIcon", intent.getStringExtra("from"))
        val controller = Robolectric.buildActivity(ProductionActivity::class.java, intent).setup()
        val activity = controller.get()
        val page = activity.productFragment
        // The yearly price is the last the page writes.
        waitUntil(5_000) { page.binding?.textYearlyVipPrice?.text?.isNotEmpty() == true }
        assertEquals(View.VISIBLE, page.binding?.clContent?.visibility)
        assertNotNull(page.yearlyProduct)
        assertNotNull(page.weeklyProduct)
        // Each plan is listed with its name and the store's price, on screen.
        val cards = page.binding!!
        assertEquals("Week", cards.textWeeklyVipTitle.text.toString())
        assertEquals("US$1.99", cards.textWeeklyVipPrice.text.toString())
        assertEquals("Year", cards.textYearlyVipTitle.text.toString())
        assertEquals("US$29.99", cards.textYearlyVipPrice.text.toString())
        assertTrue(cards.layoutWeeklyVip.isShown && cards.layoutWeeklyVip.height > 0)
        assertTrue(cards.layoutYearlyVip.isShown && cards.layoutYearlyVip.height > 0)

        tap(page.binding!!.cardAction)
        repeat(10) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }

        assertFalse(UserManager.getUserPower()!!.isVip())
        assertFalse(activity.isFinishing)
        controller.pause().stop().destroy()
        main.finish()
    }
}
