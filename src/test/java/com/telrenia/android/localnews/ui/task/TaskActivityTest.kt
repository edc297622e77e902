package com.telrenia.android.localnews.ui.task

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * The task centre (TaskActivity, as TaskActivity.start opens it) shows the server's points goods;
 * a good that costs more points than the user holds opens no exchange confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class TaskActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared().store().load(JsonParser.parseString(
            """{"collections":{"points_goods":[{"item_id":"vip_7","name":"Seven VIP days","description":"No ads for a week","points":900000,"day_type":7}]}}"""
        ).asJsonObject)
    }

    @Test
    fun theServersPointsGoodsAreShownAndTooDearOnesOpenNoConfirmation() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TaskActivity::class.java)
            .putExtra("from", "ActivityDialog").putExtra("show_last_activity", false)
        val activity = Robolectric.buildActivity(TaskActivity::class.java, intent).setup().get()
        val shown = {
            activity.binding.tvSingleRedeemName.text.toString() == "Seven VIP days" ||
                activity.redeemAdapter.goodsList.any { it.name == "Seven VIP days" }
        }
        repeat(50) {
            if (!shown()) {
                Thread.sleep(100)
                ShadowLooper.idleMainLooper()
            }
        }
        assertTrue(shown())

        val good = activity.redeemAdapter.goodsList.firstOrNull { it.name == "Seven VIP days" }
            ?: run {
                activity.binding.tvSingleRedeemExchange.performClick()
                null
            }
        if (good != null) activity.onRedeemClick(good)
        ShadowLooper.idleMainLooper()
        assertEquals(null, activity.selectedRedeemGoods)
    }
}
