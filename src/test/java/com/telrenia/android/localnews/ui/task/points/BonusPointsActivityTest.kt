/*
 * Opens TaskActivity with the same extras the task-centre tests use. Only then does it add a
 * points-change entry for the session user to the store's "points" collection, so only the details
 * screen's load needs to see it. It taps the points card, takes the started intent and builds
 * BonusPointsActivity from it. The listed changes are filtered by the entry's id, 880001, so other
 * points entries in the shared store do not affect the check.
 */
package com.telrenia.android.localnews.ui.task.points

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.task.TaskActivity
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import adapter.BonusPointAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/** The points details (BonusPointsActivity, opened from the task centre's points card) list the user's points changes from the server. */
@RunWith(RobolectricTestRunner::class)
class BonusPointsActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    @Test
    fun thePointsCardOpensTheUsersPointsChanges() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TaskActivity::class.java)
            .putExtra("from", "ActivityDialog").putExtra("show_last_activity", false)
        val tasks = Robolectric.buildActivity(TaskActivity::class.java, intent).setup().get()
        // Lets the task screen's posted work run before the store is changed under it.
        ShadowLooper.idleMainLooper()
        val store = NewsServer.shared().store()
        store.addToCollection("points", JsonObject().apply {
            addProperty("id", 880001L)
            // The user_id ties the change to the session user, whose points the details screen
            // lists.
            addProperty("user_id", store.sessionUserInfo().get("id").asLong)
            // Change type 2 with 300 points is the entry the last assert expects to be listed as
            // "-300".
            addProperty("change_type", 2)
            addProperty("goods_name", "Harbour cinema ticket")
            addProperty("points", 300)
            addProperty("create_time", System.currentTimeMillis())
        })

        tap(tasks.binding.cardPoints)
        // nextStartedActivity takes the intent the card tap started off the shadow's queue.
        val opened = shadowOf(tasks).nextStartedActivity
        assertEquals(BonusPointsActivity::class.java.name, opened.component?.className)
        val details = Robolectric.buildActivity(BonusPointsActivity::class.java, opened).setup().get()
        val listed = {
            details.supportFragmentManager.fragments.filterIsInstance<BonusPointsFragment>()
                .flatMap { (it.adapter as BonusPointAdapter).points }.filter { it.id == 880001L }
        }
        waitUntil(5_000) { listed().isNotEmpty() }
        assertEquals(listOf("-300"), listed().map { it.coins })
    }
}
