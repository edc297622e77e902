package com.telrenia.android.localnews.ui.task

import android.content.Intent
import app.util2.formatNumberWithComma
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.telrenia.android.localnews.waitUntil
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
 * a good that costs more points than the user holds opens no exchange confirmation; the points
 * that the day's sign-in earned show again when the screen is opened later.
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
        waitUntil(5_000) { shown() }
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
    private fun open(): TaskActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TaskActivity::class.java)
            .putExtra("from", "ActivityDialog").putExtra("show_last_activity", false)
        return Robolectric.buildActivity(TaskActivity::class.java, intent).setup().get()
    }

    @Test
    fun thePointsOfTheDaysSignInShowWhenTheScreenOpensAgain() {
        NewsServer.shared().store().load(JsonParser.parseString("""{"config":{"sign_in_points":500}}""").asJsonObject)
        MMKV.defaultMMKV().removeValueForKey("MMKV_KEY_CACHE_USER_ONLY_POINTS")
        // Day 1 of the streak is today and not signed in yet (the sign-in config the app keeps).
        MMKV.defaultMMKV().encode("mmkv_key_cache_user_task_sign_in_config",
            """{"sign_in_config":{"day1_points":500},"user_status":{"sign_in_day":1,"is_today_done":0}}""")

        val first = open()
        ShadowLooper.idleMainLooper()
        assertEquals("*******", first.binding.tvPointsNum.text)
        first.binding.llDay1.performClick()
        waitUntil(5_000) { first.userPoints?.updateTime != -1L }
        // The sign-in's answer: at least the day's 500 points (the shared server's user may hold more).
        val earned = first.userPoints!!.points
        assertTrue("$earned", earned >= 500)

        val again = open()
        waitUntil(5_000) { again.binding.tvPointsNum.text != "*******" }
        assertEquals(earned.formatNumberWithComma(), again.binding.tvPointsNum.text)
    }
}
