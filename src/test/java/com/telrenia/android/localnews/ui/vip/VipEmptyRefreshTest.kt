package com.telrenia.android.localnews.ui.vip

import android.app.Activity
import android.view.View
import billing.BillingClientWrapper
import com.google.gson.JsonParser
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer

/**
 * From the launcher, the Home header's VIP icon while the server holds no plans: the VIP page shows
 * its empty state, whose refresh, tapped once the server has plans, lists them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VipEmptyRefreshTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun theEmptyPagesRefreshShowsThePlansTheServerGained() {
        val main = startToMain(opened)
        NewsServer.shared().store().clearCollection("pay_goods")
        // A new process holds no plans yet; earlier tests in this one loaded (and kept) theirs.
        BillingClientWrapper.productsLoaded = false
        // What the start opened before the tap is no tap's.
        while (shadowOf(main).nextStartedActivity != null) Unit
        tap(main.newsFragment.binding!!.layoutTop.cardVip)
        val vip = Robolectric.buildActivity(ProductionActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        val page = vip.productFragment.binding!!
        assertTrue("no empty state", waitUntil(10_000) { page.clEmpty.visibility == View.VISIBLE })

        NewsServer.shared().store().load(JsonParser.parseString(
            """{"collections":{"pay_goods":[
                {"product_id":"premium.1week_en_001","name":"Week","month_type":1,"after_price":"1.99","currency":"USD"},
                {"product_id":"premium.1year_en_001","name":"Year","month_type":12,"after_price":"29.99","currency":"USD"}]}}"""
        ).asJsonObject)
        // A Material button has a size of its own: a user needs its word.
        assertTrue("the refresh shows no word", page.mbRefresh.text.isNotBlank())
        tap(page.mbRefresh)

        assertTrue("the plans are not listed", waitUntil(10_000) { page.clContent.visibility == View.VISIBLE })
        assertEquals("Week", page.textWeeklyVipTitle.text.toString())
        assertEquals("Year", page.textYearlyVipTitle.text.toString())
    }
}
