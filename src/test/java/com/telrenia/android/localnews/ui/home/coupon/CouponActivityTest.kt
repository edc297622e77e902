/*
 * One test stores two consume categories under key_consume_category, opens CouponActivity with a
 * plain intent and waits for its TabLayout to reach two tabs. It then checks the tab titles in the
 * stored order, taps the back view and waits for the activity to start finishing.
 */
package com.telrenia.android.localnews.ui.home.coupon

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.util2.MmkvHelper
import com.google.android.material.tabs.TabLayout
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.network.rsp.ConsumeCategory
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

/**
 * The coupon screen (CouponActivity) shows CouponFragment: a tab per stored consume category, in
 * the stored order, and its back button closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class CouponActivityTest {

    @Before
    fun setUp() {
        // MMKV must be initialised with a context before the test stores the categories or the
        // screen reads them.
        MMKV.initialize(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun showsATabPerStoredCategoryAndBackCloses() {
        MmkvHelper.putArray(
            "key_consume_category",
            listOf(ConsumeCategory(1, "Food", 1), ConsumeCategory(2, "Travel", 2))
        )

        val intent = Intent(ApplicationProvider.getApplicationContext(), CouponActivity::class.java)
        val activity = Robolectric.buildActivity(CouponActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // waitUntil returns whether its condition came true, so assertTrue fails if two tabs never
        // appear.
        assertTrue(waitUntil { tabs.tabCount == 2 })
        assertEquals(listOf("Food", "Travel"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        tap(activity.findViewById(R.id.tv_back))
        // isFinishing turns true once finish is called, before the activity is destroyed.
        assertTrue(waitUntil { activity.isFinishing })
    }
}
