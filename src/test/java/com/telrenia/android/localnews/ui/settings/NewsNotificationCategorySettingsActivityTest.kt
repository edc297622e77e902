/*
 * Loads one top category (81) with a single child (8121) into the shared server's store, after
 * removing the stored category update time. The test expands the top row, switches the child off,
 * and stops the activity. It then builds a second activity and expects 8121 to be back in its
 * closedCategoryIds. holderAt forces a layout pass, so that view holders exist for the rows the
 * test taps.
 */
package com.telrenia.android.localnews.ui.settings

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/**
 * The notification categories screen: a category switched off is sent to the server when the
 * screen stops, and the screen shows it off on the next visit.
 */
@RunWith(RobolectricTestRunner::class)
class NewsNotificationCategorySettingsActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        // Removes any stored category update time before the test's categories are loaded.
        MMKV.defaultMMKV().removeValueForKey("key_category_last_update_time_v2")
        NewsServer.shared().store().load(JsonParser.parseString(
            """{"collections":{
                "top_categories":[{"category_top_id":81,"names":[{"lang":"default","name":"Outdoors"}]}],
                "categories":[{"id":8121,"category_top_id":81,"names":[{"lang":"default","name":"Hiking"}]}]}}"""
        ).asJsonObject)
    }

    private fun holderAt(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        // Measures and lays the list out at a fixed 1080×1920. findViewHolderForAdapterPosition
        // gives null for positions without a laid-out holder, and the !! would then throw.
        list.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!
    }

    @Test
    fun aSwitchedOffCategoryIsKeptOnTheServer() {
        val controller = Robolectric.buildActivity(NewsNotificationCategorySettingsActivity::class.java).setup()
        val activity = controller.get()
        waitUntil(5_000) { activity.categoryAdapter.items.isNotEmpty() }
        // Gives -1 when no TopCategoryItem with id 81 is listed, which the next assertion rejects.
        val top = activity.categoryAdapter.items.indexOfFirst {
            it is NewsNotificationCategorySettingsActivity.AdapterModel.TopCategoryItem && it.newsTopCategory.categoryTopId == 81
        }
        assertTrue(top >= 0)

        tap(holderAt(activity.binding.recyclerView, top).itemView)
        // The child row is expected directly after its top row, at top + 1.
        waitUntil(5_000) { activity.categoryAdapter.items.size > top + 1 }
        val child = holderAt(activity.binding.recyclerView, top + 1) as NewsNotificationCategorySettingsActivity.NewsCategoryViewHolder
        assertEquals(8121, child.boundCategory?.id)
        tap(child.binding.tvCheck)
        // Checked right after the tap, while the activity is still running, so the local state is
        // set before stop.
        assertTrue(8121 in activity.closedCategoryIds)
        // pause() comes before stop(), following the lifecycle order.
        controller.pause().stop()

        // The condition never holds, so this waits out the full 5 000 ms. That gives the send made
        // at stop time time to reach the server before the next visit.
        waitUntil(5_000) { false }
        val again = Robolectric.buildActivity(NewsNotificationCategorySettingsActivity::class.java).setup().get()
        waitUntil(5_000) { again.categoryAdapter.items.isNotEmpty() }
        // This is a fresh activity, so the id can only come from what was stored on the server.
        assertTrue(8121 in again.closedCategoryIds)
    }
}
