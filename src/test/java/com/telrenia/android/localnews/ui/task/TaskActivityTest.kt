package com.telrenia.android.localnews.ui.task

import android.app.Activity
import android.content.Intent
import app.util2.formatNumberWithComma
import androidx.test.core.app.ApplicationProvider
import app.ui.binding.CommonDialogBinding
import com.google.gson.JsonParser
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.tapWhenShown
import com.telrenia.android.localnews.ui.dialog.CommonDialog
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import com.telrenia.android.localnews.ui.home.news.shownDialog
import com.telrenia.android.localnews.ui.home.startOnMeTab
import com.telrenia.android.localnews.ui.task.exchange.ExchangePointActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import androidx.core.view.isVisible
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * The task centre (TaskActivity, as TaskActivity.start opens it) lists the server's points goods;
 * a listed good that costs more points than the user holds opens no exchange confirmation; opened from
 * the Me tab's points row, it shows the server's sign-in days, today's sign-in is counted by the
 * server and its points show, again when the screen is opened later; the notice tip that follows
 * asks for the notification permission from its card; the points card's record opens the redeem records;
 * the one goods' card's exchange, confirmed with OK, spends its points on the server, and after the
 * redeem records are closed it still opens its confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class TaskActivityTest {

    private val opened = mutableListOf<Activity>()

    @After
    fun tearDown() {
        opened.reversed().forEach { it.finish() }
    }

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared().store().load(JsonParser.parseString(
            """{"collections":{"points_goods":[{"item_id":"vip_7","name":"Seven VIP days","description":"No ads for a week","points":900000,"day_type":7}]}}"""
        ).asJsonObject)
    }

    @Test
    fun theServersPointsGoodsAreShownAndTooDearOnesOpenNoConfirmation() {
        // A second goods, so the list's rows show (one goods shows its card, as the exchange test's).
        NewsServer.shared().store().load(JsonParser.parseString(
            """{"collections":{"points_goods":[{"item_id":"vip_30","name":"Thirty VIP days","points":9000000,"day_type":30}]}}"""
        ).asJsonObject)
        val intent = Intent(ApplicationProvider.getApplicationContext(), TaskActivity::class.java)
            .putExtra("from", "ActivityDialog").putExtra("show_last_activity", false)
        val activity = Robolectric.buildActivity(TaskActivity::class.java, intent).setup().get()
        val row = {
            val at = activity.redeemAdapter.goodsList.indexOfFirst { it.name == "Seven VIP days" }
            activity.binding.rvRedeem.findViewHolderForAdapterPosition(at) as TaskActivity.RedeemViewHolder?
        }
        waitUntil(5_000, advanceMs = 100) { (row()?.itemBinding?.tvExchange?.width ?: 0) > 0 }
        assertEquals("Seven VIP days", row()?.itemBinding?.tvName?.text?.toString())

        waitOutTapGuard()
        tap(row()!!.itemBinding.tvExchange)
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

    @Test
    fun afterTheDaysSignInTheMeTabShowsNoTaskDot() {
        val store = NewsServer.shared().store()
        store.load(JsonParser.parseString("""{"config":{"sign_in_points":500}}""").asJsonObject)
        store.clearSignIn()

        val (main, me) = startOnMeTab()
        opened += main
        tap(me.binding!!.layoutPoints)
        val tasks = Robolectric.buildActivity(TaskActivity::class.java, nextStarted(main)).setup().get().also { opened += it }
        waitUntil(5_000) { tasks.binding.cardSignIn.isVisible && tasks.binding.tvDay1Points.text == "+500" }
        tap(tasks.binding.llDay1)
        waitUntil(5_000) { tasks.userPoints?.updateTime != -1L }

        // The Me tab opened later checks the tasks again (its points row's label shows when it has):
        // every task is done and the server counted today's sign-in, so no dot calls to the tasks.
        val (later, meLater) = startOnMeTab()
        opened += later
        assertTrue(waitUntil(5_000) { meLater.binding!!.headNum.text.isNotEmpty() })
        assertFalse(meLater.binding!!.ivTaskDot.isVisible)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theGoodsExchangeConfirmedWithOkSpendsItsPointsOnTheServer() {
        val store = NewsServer.shared().store()
        // The server holds one goods of 300 points (so its card shows, not the list) and the day's sign-in of 500.
        store.clearCollection("points_goods")
        store.load(JsonParser.parseString(
            """{"config":{"sign_in_points":500},"collections":{"points_goods":[{"item_id":"vip_1","name":"One VIP day","description":"No ads for a day","points":300,"day_type":1}]}}"""
        ).asJsonObject)
        store.clearSignIn()

        val (main, me) = startOnMeTab()
        opened += main
        tap(me.binding!!.layoutPoints)
        val tasks = Robolectric.buildActivity(TaskActivity::class.java, nextStarted(main)).setup().get().also { opened += it }
        waitUntil(5_000) { tasks.binding.cardSingleRedeem.isVisible && tasks.binding.tvDay1Points.text == "+500" }
        tap(tasks.binding.llDay1)
        waitUntil(5_000) { tasks.userPoints?.updateTime != -1L }
        val signedIn = store.sessionUserInfo()!!.get("points").asLong

        waitOutTapGuard()
        tapWhenShown(tasks.binding.tvSingleRedeemExchange)
        val dialog = shownDialog<CommonDialog>(tasks).binding as CommonDialogBinding
        waitOutTapGuard()
        tapWhenShown(dialog.btnOk)
        assertTrue("the server's points go down by the goods' 300",
            waitUntil(5_000) { store.sessionUserInfo()!!.get("points").asLong == signedIn - 300 })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun afterTheRedeemRecordsAreClosedTheSignedInPointsStillOpenTheExchangeConfirmation() {
        val store = NewsServer.shared().store()
        store.clearCollection("points_goods")
        store.load(JsonParser.parseString(
            """{"config":{"sign_in_points":500},"collections":{"points_goods":[{"item_id":"vip_1","name":"One VIP day","points":300,"day_type":1}]}}"""
        ).asJsonObject)
        store.clearSignIn()

        val (main, me) = startOnMeTab()
        opened += main
        tap(me.binding!!.layoutPoints)
        val controller = Robolectric.buildActivity(TaskActivity::class.java, nextStarted(main)).setup()
        val tasks = controller.get().also { opened += it }
        waitUntil(5_000) { tasks.binding.cardSingleRedeem.isVisible && tasks.binding.tvDay1Points.text == "+500" }
        tap(tasks.binding.llDay1)
        waitUntil(5_000) { tasks.userPoints?.updateTime != -1L }
        // The records open over the task screen, and back brings it to the front again.
        tap(tasks.binding.tvRecordHistory)
        assertEquals(ExchangePointActivity::class.java.name, nextStarted(tasks)?.component?.className)
        controller.pause().stop().restart().resume()
        ShadowLooper.idleMainLooper()

        waitOutTapGuard()
        tapWhenShown(tasks.binding.tvSingleRedeemExchange)
        shownDialog<CommonDialog>(tasks)
    }
}
