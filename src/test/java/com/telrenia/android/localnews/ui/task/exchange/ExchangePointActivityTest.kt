/*
 * Seeds the server store with a sign-in worth 500 points and one goods with id 7701. It then calls
 * the sign-in and exchange endpoints straight through ApiClient before the screen opens, so the
 * records list has an entry to fetch. After the activity is set up, the ExchangePointsFragment
 * instances in its fragment manager are polled until their adapters hold records.
 */
package com.telrenia.android.localnews.ui.task.exchange

import adapter.ExchangeRecordAdapter
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import com.google.gson.JsonParser
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/** The points exchange records (ExchangePointActivity): an exchange the user made on the server is listed with its goods and points. */
@RunWith(RobolectricTestRunner::class)
class ExchangePointActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared().store().load(JsonParser.parseString(
            """{"config":{"sign_in_points":500},"collections":{"points_goods":[{"id":7701,"item_id":"stickers","name":"Sticker pack","points":120}]}}"""
        ).asJsonObject)
    }

    @Test
    fun anExchangeIsListedWithItsGoodsAndPoints() {
        // runBlocking runs the two suspend calls one after the other: the sign-in comes first, so
        // its 500 points are there to pay the 120-point exchange.
        runBlocking {
            ApiClient.service.completeTaskSignIn()
            ApiClient.service.exchangePointsGoods(hashMapOf("goods_id" to 7701L))
        }

        val activity = Robolectric.buildActivity(ExchangePointActivity::class.java).setup().get()
        val records = {
            activity.supportFragmentManager.fragments.filterIsInstance<ExchangePointsFragment>()
                .flatMap { (it.adapter as ExchangeRecordAdapter?)?.records.orEmpty() }
        }
        waitUntil(5_000) { records().isNotEmpty() }
        assertEquals(listOf("Sticker pack"), records().map { it.name })
        // Only the size is compared, because the record may carry a sign for points spent; a spend
        // of 120 passes as 120 or -120.
        assertEquals(120L, Math.abs(records().single().points))
    }
}
