package com.telrenia.android.localnews.ui.task

import android.content.Intent
import app.util2.formatNumberWithComma
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import com.telrenia.android.localnews.ui.home.startOnMeTab
import com.telrenia.android.localnews.ui.task.exchange.ExchangePointActivity
import com.telrenia.android.localnews.waitUntil
import androidx.core.view.isVisible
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
 * a good that costs more points than the user holds opens no exchange confirmation; opened from
 * the Me tab's points row, it shows the server's sign-in days, today's sign-in is counted by the
 * server and its points show, again when the screen is opened later; the notice tip that follows
 * asks for the notification permission from its card; the points card's record opens the redeem records.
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
                tap(activity.binding.tvSingleRedeemExchange)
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
    fun theMeTabsPointsRowOpensTheTaskScreenWhereTheDaysSignInIsCounted() {
        val store = NewsServer.shared().store()
        store.load(JsonParser.parseString("""{"config":{"sign_in_points":500}}""").asJsonObject)
        // The session user has not signed in today (an earlier test may have), and the app keeps no points of an earlier answer.
        store.clearSignIn()
        MMKV.defaultMMKV().removeValueForKey("MMKV_KEY_CACHE_USER_ONLY_POINTS")
        // Notifications not yet accepted and the tip not shown today, so the sign-in ends on the notice tip.
        MMKV.defaultMMKV().encode("KEY_HAS_ACCEPT_PERMISSION", false)
        MMKV.defaultMMKV().removeValueForKey("mmkv_key_show_notice_tip_dialog_time")
        val before = store.sessionUserInfo()?.get("points")?.asLong ?: 0L

        val (main, me) = startOnMeTab()
        tap(me.binding!!.layoutPoints)
        val toTasks = nextStarted(main)!!
        assertEquals(TaskActivity::class.java.name, toTasks.component?.className)
        val tasks = Robolectric.buildActivity(TaskActivity::class.java, toTasks).setup().get()
        // The sign-in card comes from the server: today's day holds its 500 points and can be tapped.
        waitUntil(5_000) { tasks.binding.cardSignIn.isVisible && tasks.binding.tvDay1Points.text == "+500" }
        assertEquals("+500", tasks.binding.tvDay1Points.text.toString())
        assertEquals("*******", tasks.binding.tvPointsNum.text)
        // The points card's record opens the redeem records.
        tap(tasks.binding.tvRecordHistory)
        assertEquals(ExchangePointActivity::class.java.name, nextStarted(tasks)?.component?.className)

        tap(tasks.binding.llDay1)
        waitUntil(5_000) { tasks.userPoints?.updateTime != -1L }
        // The server counted the day's points, and the screen shows what it answered.
        val after = store.sessionUserInfo()!!.get("points").asLong
        assertEquals(before + 500, after)
        assertEquals(after, tasks.userPoints!!.points)
        // The notice tip that follows the sign-in: its card asks for the notification permission.
        var tip: NoticePermissionTipDialogFragment? = null
        waitUntil(5_000) {
            tip = tasks.supportFragmentManager.fragments.filterIsInstance<NoticePermissionTipDialogFragment>().firstOrNull()
            tip?.binding != null
        }
        tap(tip!!.binding!!.card)
        assertTrue(MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false))

        val again = open()
        waitUntil(5_000) { again.binding.tvPointsNum.text != "*******" }
        assertEquals(after.formatNumberWithComma(), again.binding.tvPointsNum.text)
        // Today is signed in: the day shows done.
        assertTrue(again.binding.ivDay1Confirm.isVisible)
        main.finish()
    }
}
