/*
 * Loads one safety report for the activity's city, report type and scope, then fills the
 * activity's views from it. The single suspend method shows the refresh spinner and disables the
 * top start control, awaits ZalveVanDataCache.querySafetyReport, then restores both and shows
 * either the lazily created widget or the content. On success it writes a total line and two
 * detail sentences comparing count1 with count2 as a percentage change, pushes category rows into
 * the grid view, and fills the tip adapter with the lines of one tip string. Every setting it
 * reads and every view it writes belongs to the passed SafetyReportActivity.
 */
package com.telrenia.android.localnews.ui.maps

import android.view.View
import app.zalvevan.CrimeMapLabels
import app.zalvevan.ZalveVanDataCache
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.network.rsp.SafetyCityReport

/**
 * Keeps no state of its own; all inputs, views and the tip adapter are reached through the
 * activity, so the view writes need the thread that owns those views.
 */
internal class SafetyReportLoadDataCoroutine(private val activity: SafetyReportActivity) {

    suspend fun invokeSuspend() {
        activity.binding.swipeRefresh.isRefreshing = true
        activity.widgetLazy.value.visibility = View.GONE
        activity.binding.svContent.visibility = View.VISIBLE
        // The city choice (the top bar's action) stays disabled until the query returns.
        activity.binding.layoutTop.clStart.isEnabled = false

        // A null response is the only failure case handled here; the fixed arguments 0 and "all"
        // are passed unchanged on every call.
        val response = ZalveVanDataCache.querySafetyReport(
            activity.city,
            activity.reportType,
            activity.cityScope,
            0,
            "all"
        )

        activity.binding.swipeRefresh.isRefreshing = false
        activity.binding.layoutTop.clStart.isEnabled = true
        // Returning on null leaves the total, details, grid and tips holding whatever the previous
        // successful load put there, hidden behind the widget.
        if (response == null) {
            activity.widgetLazy.value.visibility = View.VISIBLE
            activity.binding.svContent.visibility = View.GONE
            return
        } else {
            activity.widgetLazy.value.visibility = View.GONE
            activity.binding.svContent.visibility = View.VISIBLE
        }
        activity.binding.tvTotal.text = "${activity.getString(R.string.App_Map_Report_Sum)}: ${response.count1}"

        var percentResult = 0
        var increaseSrt = ""
        // Change is relative to count2 and truncated by integer division: count1 150, count2 120
        // gives 30*100/120 = 25 increase; count1 90, count2 120 gives 25 decrease; count1 121,
        // count2 120 gives 0 increase.
        if (response.count2 > 0) {
            if (response.count1 >= response.count2) {
                percentResult = (response.count1 - response.count2) * 100 / response.count2
                increaseSrt = activity.getString(R.string.App_Map_Report_increase)
            } else {
                percentResult = (response.count2 - response.count1) * 100 / response.count2
                increaseSrt = activity.getString(R.string.App_Map_Report_decrease)
            }
        } else {
            // With count2 at zero no division is done: any positive count1 reads as 100% increase,
            // and both zero gives 0% with the increase label.
            percentResult = if (response.count1 == 0) 0 else 100
            increaseSrt = activity.getString(R.string.App_Map_Report_increase)
        }

        // A cityScope of exactly 1 names the city; any other value names its state.
        val cityName = if (activity.cityScope == 1) {
            activity.city.displayCityName
        } else {
            activity.city.stateName
        }
        // Type 1 uses the Detail3/Detail4 pair with no day label; type 2 uses Detail1/Detail2 with
        // the Day1 label; type 3 and every other value share the same Detail1/Detail2 text with
        // the Day2 label.
        when (activity.reportType) {
            1 -> {
                val s1 = activity.getString(
                    R.string.App_Map_Report_Detail3,
                    cityName,
                    " ${response.count1} "
                )
                val s2 = activity.getString(
                    R.string.App_Map_Report_Detail4,
                    " ${response.count2} ",
                    increaseSrt,
                    "${percentResult}%"
                )
                // The padded count strings are handed to buildBoldText in the same form in which
                // they were formatted into s1 and s2.
                activity.binding.tvDetail1.text = SafetyReportActivity.buildBoldText(
                    s1,
                    " ${response.count1} "
                )
                activity.binding.tvDetail2.text = SafetyReportActivity.buildBoldText(
                    s2,
                    " ${response.count2} ",
                    "${percentResult}%",
                )
            }
            2 -> {
                val s1 = activity.getString(
                    R.string.App_Map_Report_Detail1,
                    activity.getString(R.string.App_Map_Day1),
                    cityName,
                    " ${response.count1} "
                )
                val s2 = activity.getString(
                    R.string.App_Map_Report_Detail2,
                    activity.getString(R.string.App_Map_Day1),
                    " ${response.count2} ",
                    increaseSrt,
                    "${percentResult}%"
                )
                activity.binding.tvDetail1.text = SafetyReportActivity.buildBoldText(
                    s1,
                    " ${response.count1} "
                )
                activity.binding.tvDetail2.text = SafetyReportActivity.buildBoldText(
                    s2,
                    " ${response.count2} ",
                    "${percentResult}%",
                )
            }
            3 -> {
                val s1 = activity.getString(
                    R.string.App_Map_Report_Detail1,
                    activity.getString(R.string.App_Map_Day2),
                    cityName,
                    " ${response.count1} "
                )
                val s2 = activity.getString(
                    R.string.App_Map_Report_Detail2,
                    activity.getString(R.string.App_Map_Day2),
                    " ${response.count2} ",
                    increaseSrt,
                    "${percentResult}%"
                )
                activity.binding.tvDetail1.text = SafetyReportActivity.buildBoldText(
                    s1,
                    " ${response.count1} ",
                )
                activity.binding.tvDetail2.text = SafetyReportActivity.buildBoldText(
                    s2,
                    " ${response.count2} ",
                    "${percentResult}%",
                )
            }
            else -> {
                val s1 = activity.getString(
                    R.string.App_Map_Report_Detail1,
                    activity.getString(R.string.App_Map_Day2),
                    cityName,
                    " ${response.count1} "
                )
                val s2 = activity.getString(
                    R.string.App_Map_Report_Detail2,
                    activity.getString(R.string.App_Map_Day2),
                    " ${response.count2} ",
                    increaseSrt,
                    "${percentResult}%"
                )
                activity.binding.tvDetail1.text = SafetyReportActivity.buildBoldText(
                    s1,
                    " ${response.count1} ",
                )
                activity.binding.tvDetail2.text = SafetyReportActivity.buildBoldText(
                    s2,
                    " ${response.count2} ",
                    "${percentResult}%",
                )
            }
        }

        // An empty result still fills the grid, with one zero-count row per category, so the grid
        // shows every category rather than going blank.
        if (response.list.isEmpty()) {
            val topCategoryList = ArrayList<SafetyCityReport>()
            val config = activity.crimeTypeConfig
            if (config == null) {
                // Without a crime type config the categories come from the label map's keys,
                // skipping the "all" key.
                CrimeMapLabels.topCategoryLabels.keys.forEach {
                    if (it != "all") {
                        topCategoryList.add(
                            SafetyCityReport(
                                it, it, 0, 0
                            )
                        )
                    }
                }
            } else {
                // A config whose list is null yields no rows, so the grid is updated with an empty
                // list.
                config.list?.forEach {
                    topCategoryList.add(
                        SafetyCityReport(
                            it.topCategory, it.topCategory, 0, 0
                        )
                    )
                }
            }

            // Year and month are read back from the grid itself, so this call changes only the
            // report type, city and rows.
            activity.binding.gridView.updateReports(
                activity.reportType,
                activity.city,
                activity.binding.gridView.year,
                activity.binding.gridView.month,
                topCategoryList
            )
            // Each newline-separated line of the tip string becomes one adapter item; the
            // empty-result case always shows the violence tips.
            val tip =
                activity.getString(R.string.App_Crime_ReportTips_Violence).split("\n").toList()
            val adapter = activity.tipAdapter
            // Clearing before adding replaces the previous tips instead of appending to them;
            // notifyDataSetChanged then makes the list redraw with the new items.
            adapter.items.let {
                it.clear()
                it.addAll(tip)
            }
            adapter.notifyDataSetChanged()
            return
        }

        // The non-empty path hands the response rows to the grid unchanged, with the same year and
        // month read back from it.
        activity.binding.gridView.updateReports(
            activity.reportType,
            activity.city,
            activity.binding.gridView.year,
            activity.binding.gridView.month,
            response.list
        )
        // Tips follow the category with the most reports
        val topReport = response.list.maxByOrNull { it.count }

        // maxByOrNull keeps the first row among equal maximum counts, and topReport is never null
        // here because the list is non-empty; a key matching none of the six strings falls back to
        // the violence tips.
        val topTip = when (topReport?.topCategoryKey) {
            "Violent Crime" -> {
                activity.getString(R.string.App_Crime_ReportTips_Violence)
            }
            "Property Crime" -> {
                activity.getString(R.string.App_Crime_ReportTips_PropertyCrime)
            }
            "Public Safety" -> {
                activity.getString(R.string.App_Crime_ReportTips_PublicSafety)
            }
            "Drugs And Cybercrime" -> {
                activity.getString(R.string.App_Crime_ReportTips_DrugandCyber)
            }
            "Social Order" -> {
                activity.getString(R.string.App_Crime_ReportTips_AganistPublicOrder)
            }
            "Other Crime" -> {
                activity.getString(R.string.App_Crime_ReportTips_OtherCrimes)
            }
            else -> {
                activity.getString(R.string.App_Crime_ReportTips_Violence)
            }
        }.split("\n").toList()
        // Same replace-then-notify order as the empty-result branch, so the tip list always shows
        // exactly one category's lines.
        val adapter = activity.tipAdapter
        adapter.items.let {
            it.clear()
            it.addAll(topTip)
        }
        adapter.notifyDataSetChanged()
    }

}
