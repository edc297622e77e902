/*
 * Checks the safety report reached through the real taps of onlineSafetyReport, with events seeded
 * in NewsServer's store beforehand. Each event carries the current city's ASCII names and ISO
 * code, so the report counts it for the user's city. The first test checks that the tips drawn on
 * screen match the tip adapter's items. It then follows a grid cell into the event list and checks
 * both close buttons. The second test adds an event while the event list is open and fires the
 * list's refresh listener directly. Every screen is built from the intent the previous tap
 * started, and all of them are finished inside the callback, before the network is restored.
 */
package com.telrenia.android.localnews.ui.maps

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.location.CityLocator
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.savePicture
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.telrenia.android.localnews.widget.SafetyReportGridView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer

/**
 * The safety map's report button (from the main screen's map icon) opens the report screen
 * (SafetyReportActivity), which draws the safety tips of the city's report; a category picked from
 * its grid lists that category's events (EventNewsListActivity), whose back closes them, and the
 * report's close closes it. A pull on the events lists an event reported since.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SafetyReportTipsTest {

    @Test
    fun theReportScreenShowsItsTips() {
        // Only the main activity of the returned pair is used.
        val (main, _) = startForYou()
        // A theft in the user's city an hour ago, which the report counts under property crime.
        val city = CityLocator.getCurrentCity()
        // Stored before the report opens, because the report's request is made while the screen
        // sets up. A publish_time one hour back keeps the event inside a recent range.
        NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("title", "Bike stolen by the station")
            addProperty("city_name", city.cityNameAscii)
            addProperty("state_name", city.stateNameAscii)
            addProperty("iso", city.iso)
            addProperty("safety_top_category_key", "Property Crime")
            addProperty("safety_top_category", "Property Crime")
            addProperty("safety_category_key", "zv_theft")
            addProperty("safety_category", "Theft")
            addProperty("publish_time", System.currentTimeMillis() - 3_600_000L)
        })
        // Both screens are built inside this callback, and everything that needs the network has
        // to happen before it returns.
        onlineSafetyReport(main) { mapScreen, reportScreen ->
            val map = mapScreen.get()
            val report = reportScreen.get()

            val tips = report.binding.listTips
            // Reads only the rows that are actually laid out as children, not the adapter's items.
            // Because it is a lambda, each call sees the current views.
            val drawn = {
                (0 until tips.childCount).map {
                    (tips.getChildViewHolder(tips.getChildAt(it)) as SafetyReportActivity.TipViewHolder).binding.tvTip.text.toString()
                }
            }
            // Passes only when waitUntil returns true, that is, once at least one tip row is
            // bound.
            assertTrue("no tip drawn", waitUntil(10_000, advanceMs = 100) { drawn().isNotEmpty() })
            // The class uses GraphicsMode NATIVE, so the picture is rendered with real pixels, and
            // it is taken after the tips are drawn.
            savePicture(report, "safety_report_tips")
            // Each item is trimmed, so the drawn rows have to equal the tips without surrounding
            // whitespace, in the same order and count. A tip that is not drawn, or an extra row,
            // fails the check.
            assertEquals(report.tipAdapter.items.map { it.trim() }, drawn())
            // isShown is true only when the list and all of its ancestors are visible, and a
            // height above zero means it has been laid out.
            assertTrue(tips.isShown && tips.height > 0)

            // The grid's category, picked, lists its events; their back closes them.
            val grid = report.binding.gridView.getChildAt(0) as RecyclerView
            // The grid view wraps a RecyclerView as its first child. No wait comes before this
            // line, so first throws NoSuchElementException if no bound cell has the Property Crime
            // key.
            val cell = (0 until grid.childCount).map { grid.getChildViewHolder(grid.getChildAt(it)) as SafetyReportGridView.ReportViewHolder }
                .first { it.report?.topCategoryKey == "Property Crime" }
            waitOutTapGuard()
            tap(cell.binding.clContent)
            val events = Robolectric.buildActivity(EventNewsListActivity::class.java, nextStarted(report)).setup().get()
            // single throws unless the activity holds exactly one EventNewsListFragment.
            val fragment = events.supportFragmentManager.fragments.filterIsInstance<EventNewsListFragment>().single()
            // mapNotNull skips list entries that are not CommonNewsItem, so headers or other item
            // kinds are left out of the titles.
            val titles = { fragment.newsAdapter?.currentList.orEmpty().mapNotNull { (it as? NewsModel.CommonNewsItem)?.news?.title } }
            assertTrue("the category's events are listed", waitUntil(10_000, advanceMs = 100) { titles().contains("Bike stolen by the station") })
            waitOutTapGuard()
            tap(events.findViewById(R.id.action_back))
            // isFinishing turns true once the back tap has called finish.
            assertTrue(events.isFinishing)
            // The report's close closes it.
            waitOutTapGuard()
            tap(report.binding.layoutTop.actionClose)
            assertTrue(report.isFinishing)
            // These screens are finished here, inside the callback, because onlineSafetyReport
            // restores the network only after the callback returns.
            map.finish()
            main.finish()
        }
    }

    @Test
    fun aPullOnACategorysEventsShowsAnEventAddedSince() {
        val (main, _) = startForYou()
        val city = CityLocator.getCurrentCity()
        // Builds one theft in the user's city, with publish_time set agoMs before now. For
        // example, 3_600_000 ms is one hour and 60_000 ms is one minute.
        val theft = { title: String, agoMs: Long ->
            JsonObject().apply {
                addProperty("title", title)
                addProperty("city_name", city.cityNameAscii)
                addProperty("state_name", city.stateNameAscii)
                addProperty("iso", city.iso)
                addProperty("safety_top_category_key", "Property Crime")
                addProperty("safety_top_category", "Property Crime")
                addProperty("safety_category_key", "zv_theft")
                addProperty("safety_category", "Theft")
                addProperty("publish_time", System.currentTimeMillis() - agoMs)
            }
        }
        // Stored before the report opens, so the category cell exists. The second theft is added
        // only after the list has loaded.
        NewsServer.shared().store().addNews(theft("Scooter taken from a porch", 3_600_000L))
        onlineSafetyReport(main) { mapScreen, reportScreen ->
            val report = reportScreen.get()
            val grid = report.binding.gridView.getChildAt(0) as RecyclerView
            // Declared outside the wait so that the holder found inside it survives the loop.
            var cell: SafetyReportGridView.ReportViewHolder? = null
            // firstOrNull returns null until the grid has bound the Property Crime cell, and that
            // keeps the wait going instead of throwing.
            assertTrue("the grid shows the category", waitUntil(10_000, advanceMs = 100) {
                cell = (0 until grid.childCount).map { grid.getChildViewHolder(grid.getChildAt(it)) as SafetyReportGridView.ReportViewHolder }
                    .firstOrNull { it.report?.topCategoryKey == "Property Crime" }
                cell != null
            })
            waitOutTapGuard()
            // cell is non-null here, since the assertion above passed only once it was set.
            tap(cell!!.binding.clContent)
            val events = Robolectric.buildActivity(EventNewsListActivity::class.java, nextStarted(report)).setup().get()
            val fragment = events.supportFragmentManager.fragments.filterIsInstance<EventNewsListFragment>().single()
            val titles = { fragment.newsAdapter?.currentList.orEmpty().mapNotNull { (it as? NewsModel.CommonNewsItem)?.news?.title } }
            assertTrue("the category's events are listed", waitUntil(10_000, advanceMs = 100) { titles().contains("Scooter taken from a porch") })

            // A theft reported since; the user pulls the list down.
            NewsServer.shared().store().addNews(theft("Bicycle taken from a rack", 60_000L))
            // Reads SwipeRefreshLayout's private mListener and calls onRefresh, which is what a
            // finished pull gesture calls. This works without simulating touch, because
            // setRefreshing(true) does not notify the listener.
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(fragment.binding!!.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            // The sorted, exact comparison checks that both titles are present and that neither
            // appears twice. A refresh that appends instead of replacing would duplicate "Scooter
            // taken from a porch".
            assertTrue("the pull lists the new event once, beside the first: ${titles()}", waitUntil(10_000, advanceMs = 100) {
                titles().sorted() == listOf("Bicycle taken from a rack", "Scooter taken from a porch")
            })
            // Finished from the innermost screen outward.
            events.finish()
            report.finish()
            mapScreen.get().finish()
            main.finish()
        }
    }
}
