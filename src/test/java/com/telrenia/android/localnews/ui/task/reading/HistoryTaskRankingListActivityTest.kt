/*
 * Seeds ended activity 621 (named "Spring reading", issue "3") with four ranks, then starts
 * HistoryTaskRankingListActivity with an activity_id extra of 621. The controller is kept in a
 * field so tearDown can pause, stop and destroy the screen even when an assert fails. The test
 * waits until the adapter has items and the list has drawn children. It then taps the activity
 * selector row and waits for the name label to show the chosen activity.
 */
package com.telrenia.android.localnews.ui.task.reading

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer

/** The ended reading activities' ranking (started by its intent: nothing in the tree opens it) draws the server's ranks as rows;
 *  its activity row, tapped, loads the list again and names the chosen activity. */
@RunWith(RobolectricTestRunner::class)
class HistoryTaskRankingListActivityTest {

    /**
     * Null until the test builds the screen; tearDown does nothing while it stays null.
     */
    private var opened: ActivityController<HistoryTaskRankingListActivity>? = null

    @After
    fun tearDown() {
        opened?.pause()?.stop()?.destroy()
    }

    @Test
    fun theRanksAreDrawnAsRows() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared().store().load(JsonParser.parseString(
            """{"collections":{
                "activities":[{"id":621,"activity_id":621,"name":"Spring reading","issue":"3","date_type":1,"timezone":"UTC"}],
                "activity_ranks":[
                  {"activity_id":621,"user_id":9214,"user_name":"Dora","rank":4,"read_count":61},
                  {"activity_id":621,"user_id":9213,"user_name":"Cole","rank":3,"read_count":71},
                  {"activity_id":621,"user_id":9212,"user_name":"Bea","rank":2,"read_count":81},
                  {"activity_id":621,"user_id":9211,"user_name":"Abe","rank":1,"read_count":91}]}}"""
        ).asJsonObject)
        val intent = Intent(ApplicationProvider.getApplicationContext(), HistoryTaskRankingListActivity::class.java)
            .putExtra("activity_id", 621L)
        val controller = Robolectric.buildActivity(HistoryTaskRankingListActivity::class.java, intent).setup()
        opened = controller
        val activity = controller.get()
        // Adapter items alone don't show that rows were drawn, so the list must also have laid out
        // at least one child view; the wait allows up to 10 seconds.
        assertTrue("the ranking draws no row", waitUntil(10_000) {
            activity.adapter.items.isNotEmpty() && activity.binding.listView.childCount > 0
        })

        tap(activity.binding.llSelectHistory)
        assertTrue("the chosen activity is not named", waitUntil(10_000) {
            // The label joins the activity's name and its issue in brackets: "Spring reading" with
            // issue "3" gives "Spring reading(3)".
            activity.binding.tvSelectActivityName.text.toString() == "Spring reading(3)"
        })
    }
}
