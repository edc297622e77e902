package com.telrenia.android.localnews.ui.maps

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.json.JsonUtils
import app.location.CityLocator
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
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
 * The safety report screen (SafetyReportActivity), opened with the intent the safety map's
 * contract builds, shows the server's report of the city: the sum, the change against the range
 * before it, and one grid cell per top category.
 */
@RunWith(RobolectricTestRunner::class)
class SafetyReportActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    @Test
    fun showsTheCitysThirtyDayReport() {
        // A town of its own, so events that other tests stored are not counted.
        val city = CityLocator.getCurrentCity().copy(cityName = "Report Town", cityNameAscii = "Report Town")
        val day = 24 * 3_600_000L
        // Three thefts in the last thirty days, two in the thirty days before.
        for (age in listOf(2, 5, 9, 40, 50)) {
            NewsServer.shared().store().addNews(JsonObject().apply {
                addProperty("title", "Bike stolen, $age days ago")
                addProperty("city_name", city.cityNameAscii)
                addProperty("state_name", city.stateNameAscii)
                addProperty("iso", city.iso)
                addProperty("safety_top_category_key", "Property Crime")
                addProperty("safety_top_category", "Property Crime")
                addProperty("safety_category_key", "zv_theft")
                addProperty("safety_category", "Theft")
                addProperty("publish_time", System.currentTimeMillis() - age * day)
            })
        }

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = SafetyReportActivity.ReportResultContract().createIntent(context, Bundle().apply {
            putString("KEY_CITY", JsonUtils.toJson(city))
            putInt("KEY_REPORT_TYPE", 3)
            putInt("KEY_FOR_CITY", 1)
            putString("KEY_SOURCE", "Map")
        })
        val activity = Robolectric.buildActivity(SafetyReportActivity::class.java, intent).setup().get()
        val sum = "${activity.getString(R.string.App_Map_Report_Sum)}: 3"
        assertTrue(waitUntil { activity.binding.tvTotal.text.toString() == sum })

        // 3 against 2 is a 50% rise, in the city's sentence.
        assertTrue(activity.binding.tvDetail1.text.toString().contains("Report Town"))
        assertTrue(activity.binding.tvDetail2.text.toString().contains("50%"))
        val grid = activity.binding.gridView.getChildAt(0) as RecyclerView
        assertEquals(1, grid.adapter?.itemCount)
        // The tips follow the top category: property crime.
        val tips = activity.getString(R.string.App_Crime_ReportTips_PropertyCrime).split("\n")
        assertEquals(tips, activity.tipAdapter.items)
        assertEquals(View.VISIBLE, activity.binding.svContent.visibility)
    }
}
