/*
 * Before each test, loads top category 71 with two children (7112, 7113) into the shared server's
 * store and removes the stored category update time. It also stores a signed-in user whose
 * preference_list holds only 7112. The test opens the screen with KEY_FROM "Me", waits for
 * selectedCategories to fill, and expects 7112 checked and 7113 not. It then waits for the chip
 * list inside the first row to draw.
 */
package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import adapter.PreferenceCheckAdapter
import app.api.UserManager
import app.ui.binding.ListBinding2
import app.util2.MmkvHelper
import app.util3.HashUtil
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.AuthModel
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

/** The preferences screen (from the settings menu): the server's categories are offered, the user's stored preferences checked. */
@RunWith(RobolectricTestRunner::class)
class PreferenceSettingsActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        MMKV.defaultMMKV().removeValueForKey("key_category_last_update_time_v2")
        // The screen will offer exactly these two categories, both under top category 71.
        NewsServer.shared().store().load(JsonParser.parseString(
            """{"collections":{
                "top_categories":[{"category_top_id":71,"names":[{"lang":"default","name":"Life"}]}],
                "categories":[
                  {"id":7112,"category_top_id":71,"names":[{"lang":"default","name":"Sports"}]},
                  {"id":7113,"category_top_id":71,"names":[{"lang":"default","name":"Weather"}]}]}}"""
        ).asJsonObject)
        val login = HashUtil.getGson().fromJson(
            """{"user":{"id":9,"account_type":1,"preference_list":[7112]},"token":"t9"}""", AuthModel::class.java
        )
        MmkvHelper.putObject(login, "key_auth_model")
        // Drops any user a previous test left in UserManager, so the stored login with
        // preference_list [7112] is the one in effect.
        UserManager.clearUser()
    }

    @Test
    fun theServersCategoriesAreOfferedWithTheStoredPreferencesChecked() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PreferenceSettingsActivity::class.java)
            .putExtra("KEY_FROM", "Me")
        val activity = Robolectric.buildActivity(PreferenceSettingsActivity::class.java, intent).setup().get()
        // selectedCategories fills after setup, so the test waits for it before reading it.
        waitUntil(5_000) { activity.selectedCategories.isNotEmpty() }

        // Only the two loaded ids are compared, because the list may hold other categories as
        // well.
        val checked = activity.selectedCategories.filter { it.id == 7112 || it.id == 7113 }.associate { it.id to it.isCheck }
        assertEquals(mapOf(7112 to true, 7113 to false), checked)
        // The checked categories' chips are drawn (item_preference_cheked's list).
        val list = (activity.binding as ListBinding2).recyclerView
        assertTrue("the checked categories are not drawn", waitUntil(5_000) {
            ((list.findViewHolderForAdapterPosition(0) as? PreferenceCheckAdapter.SelectViewHolder)?.binding?.recyclerView?.childCount ?: 0) > 0
        })
    }
}
