package com.telrenia.android.localnews.ui.maps

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.savePicture
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The safety map's report button (from the main screen's map icon) opens the report screen
 * (SafetyReportActivity), which draws the safety tips of the city's report.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SafetyReportTipsTest {

    @Test
    fun theReportScreenShowsItsTips() {
        val (main, _) = startForYou()
        // The device is online.
        val cm = main.getSystemService(ConnectivityManager::class.java)
        val before = cm.getNetworkCapabilities(cm.activeNetwork)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        try {
            waitOutTapGuard()
            main.binding.mainMenu.actionMap.performClick()
            val map = Robolectric.buildActivity(ZalveVanActivity::class.java, nextStarted(main)).setup().get()
            waitOutTapGuard()
            map.binding.header.llReport.performClick()
            val report = Robolectric.buildActivity(SafetyReportActivity::class.java, nextStarted(map)).setup().get()

            val tips = report.binding.listTips
            val drawn = {
                (0 until tips.childCount).map {
                    (tips.getChildViewHolder(tips.getChildAt(it)) as SafetyReportActivity.TipViewHolder).binding.tvTip.text.toString()
                }
            }
            assertTrue("no tip drawn", waitUntil(10_000, advanceMs = 100) { drawn().isNotEmpty() })
            savePicture(report, "safety_report_tips")
            assertEquals(report.tipAdapter.items.map { it.trim() }, drawn())
            assertTrue(tips.isShown && tips.height > 0)
            report.finish()
            map.finish()
            main.finish()
        } finally {
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, before)
        }
    }
}
