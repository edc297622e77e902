/*
 * Seeds activity 601 and four ranks, then starts CurrentTaskRankingListActivity through its start
 * helper from a bare Activity and builds the screen from the captured intent. It waits for the
 * ranking adapter to fill, then splits the items by type. The single TopItem holds the first three
 * users and the NorItem rows hold the rest. The header taps then run in a row on the same screen;
 * back comes last because it finishes the activity.
 */
package com.telrenia.android.localnews.ui.task.reading

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.ranking.RankingListAdapter
import app.ui.binding.ActivityCurrentTaskRankingListBinding
import com.google.gson.JsonParser
import com.telrenia.android.localnews.assertTappable
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.ReadingActivityRuleDialog
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/** A reading activity's ranking (CurrentTaskRankingListActivity.start): the server's first three ranks head the list, the rest follow as rows;
 *  its header's rules, share, history and back, and its read button, take a finger. */
@RunWith(RobolectricTestRunner::class)
class CurrentTaskRankingListActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared().store().load(JsonParser.parseString(
            // The stand-in server lists a collection newest first, so the ranks are loaded from the last.
            """{"collections":{
                "activities":[{"id":601,"timezone":"UTC","remaining_time":3600}],
                "activity_ranks":[
                  {"activity_id":601,"user_id":9104,"user_name":"Dee","rank":4,"read_count":60},
                  {"activity_id":601,"user_id":9103,"user_name":"Cy","rank":3,"read_count":70},
                  {"activity_id":601,"user_id":9102,"user_name":"Ben","rank":2,"read_count":80},
                  {"activity_id":601,"user_id":9101,"user_name":"Ada","rank":1,"read_count":90}]}}"""
        ).asJsonObject)
    }

    @Test
    fun theFirstThreeRanksHeadTheListAndTheRestFollow() {
        // A plain Activity serves as the launcher, so start() has a context whose next started
        // intent can be read through shadowOf.
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        CurrentTaskRankingListActivity.start(launcher, 601L)
        val intent = shadowOf(launcher).nextStartedActivity
        val activity = Robolectric.buildActivity(CurrentTaskRankingListActivity::class.java, intent).setup().get()
        // The ranking arrives after setup, so waitUntil keeps advancing the clock until the
        // adapter holds items.
        waitUntil(5_000) { activity.rankingAdapter.items.isNotEmpty() }

        val items = activity.rankingAdapter.items
        // single() fails if there is no TopItem or more than one; ranks 1, 2 and 3 should give
        // Ada, Ben and Cy in that order.
        val head = items.filterIsInstance<RankingListAdapter.RankingItem.TopItem>().single().list.map { it.userName }
        // Every rank past the third becomes a row; with four ranks loaded that is just Dee at rank
        // 4.
        val rows = items.filterIsInstance<RankingListAdapter.RankingItem.NorItem>().map { it.itemData.userName }
        assertEquals(listOf("Ada", "Ben", "Cy"), head)
        assertEquals(listOf("Dee"), rows)

        // The binding is cast to the screen's generated binding to reach its header views.
        val binding = activity.binding as ActivityCurrentTaskRankingListBinding
        tap(binding.actionHow)
        // The rules open as a dialog fragment rather than an activity, so they are looked for in
        // the fragment manager.
        assertTrue("no rules", waitUntil(5_000) { activity.supportFragmentManager.fragments.any { it is ReadingActivityRuleDialog } })
        tap(binding.actionShare)
        assertEquals(ShareAppActivity::class.java.name, nextStarted(activity)?.component?.className)
        tap(binding.actionHistory)
        // (Its tap closes the open pages for the For You feed.)
        assertTappable(binding.tvRead)
        // Back is tapped last: it finishes the screen, and any tap after it would act on a
        // finishing activity.
        tap(binding.actionBack)
        assertTrue(activity.isFinishing)
    }
}
