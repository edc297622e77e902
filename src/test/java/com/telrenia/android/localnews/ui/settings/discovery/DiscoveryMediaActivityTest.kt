/*
 * Starts the settings menu, taps its find row and builds the discovery screen from the intent that
 * tap started, then looks for the seeded names in the screen's text. setUp seeds the shared
 * NewsServer store with one top category, one category and one medium, all linked by top category
 * id 91. Before that it clears a stored update time so nothing from an earlier test carries over.
 */
package com.telrenia.android.localnews.ui.settings.discovery

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.texts
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/** Discovery (the settings menu's find row): the server's category with the most topics comes first and its media are listed. */
@RunWith(RobolectricTestRunner::class)
class DiscoveryMediaActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        // Removes the stored category update time so no value left by an earlier test in the same
        // process affects this one.
        MMKV.defaultMMKV().removeValueForKey("key_category_last_update_time_v2")
        NewsServer.shared().store().load(JsonParser.parseString(
            """{"media":[{"media_id":9191,"media_name":"Green Thumb Weekly","top_category_id":91}],
                "collections":{
                "top_categories":[{"category_top_id":91,"names":[{"lang":"default","name":"Gardening"}],"total_topic_cnt":40}],
                "categories":[{"id":9101,"category_top_id":91,"names":[{"lang":"default","name":"Roses"}]}]}}"""
        ).asJsonObject)
    }

    @Test
    fun theTopCategoryIsShownWithItsMedia() {
        val menu = Robolectric.buildActivity(AppSettingActivity::class.java).setup().get()
        // Runs pending main-looper work before the tap; the second idle lets the start of the next
        // activity be recorded before nextStartedActivity reads it.
        ShadowLooper.idleMainLooper()
        tap(menu.binding.menuFind)
        ShadowLooper.idleMainLooper()
        val discovery = Robolectric.buildActivity(DiscoveryMediaActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()

        val root = discovery.window.decorView
        // The medium's name arrives asynchronously, so it is polled; the category name is checked
        // only afterwards, once the data has loaded.
        assertTrue(waitUntil { "Green Thumb Weekly" in texts(root) })
        assertTrue("Gardening" in texts(root))
    }
}
