/*
 * Fills the crime report push screen from the report cached on CrimeReportPushActivity, or
 * dismisses the push when no report is cached. The root is sized to the screen and the push config
 * sets the outside-tap handler. The report's two counts become a total line, a percentage change
 * with an increase or decrease word, and two detail lines with the numbers in bold. The report's
 * list feeds a grid adapter, close and content taps get their handlers, and the show event is
 * reported in both branches.
 */
package com.telrenia.android.localnews.ui.push

import android.view.View
import android.widget.FrameLayout
import com.telrenia.android.localnews.R
import app.util2.AnalyticsReporter
import app.util2.dpToPx
import app.util2.makeBoldSpans
import app.util2.setDebouncedClickListener
import app.localnews.widget.GridSpacingItemDecoration
import app.dialog.ActionClickHandler
import app.dialog.ActionInvoker
import app.push4.CrimeReportClickHandler

internal fun CrimeReportPushActivity.initCrimeReportPush() {
    with(contentListBinding) {
        CrimeReportPushActivity.getCachedReport()?.also { report ->
            root.apply {
                layoutParams = FrameLayout.LayoutParams(screenWidth, screenHeight)
            }

            // Without a push config, the outside-tap handler and the unlock setting are left as
            // they were.
            pushConfig?.also { config ->
                config.toString()
                closePopWindowByUnlock = config.closePopWindowByUnlock
                root.setDebouncedClickListener(CrimeReportClickHandler(config.closePopWindow, this@initCrimeReportPush))
            }

            val titleStr = getString(R.string.App_Map_Report_Title)
            tvTitle.text = titleStr

            val sumStr = "${getString(R.string.App_Map_Report_Sum)}: ${report.count1}"
            tvTotal.text = sumStr

            // The change is relative to count2: 150 against 120 gives 30*100/120 = 25 with the
            // increase word, and 90 against 120 gives 25 with the decrease word. Integer division
            // truncates, so 10 against 3 gives 233. With count2 at 0 there is no base, so any
            // non-zero count1 shows 100 and zero shows 0, both with the increase word.
            val diffInt: Int
            val diffStr: String
            if (report.count2 > 0) {
                if (report.count1 >= report.count2) {
                    diffInt = (report.count1 - report.count2) * 100 / report.count2
                    diffStr = getString(R.string.App_Map_Report_increase)
                } else {
                    diffInt = (report.count2 - report.count1) * 100 / report.count2
                    diffStr = getString(R.string.App_Map_Report_decrease)
                }
            } else {
                diffInt = if (report.count1 == 0) {
                    0
                } else 100
                diffStr = getString(R.string.App_Map_Report_increase)
            }

            // An empty or null city name falls back to the admin name.
            val adName = if (report.cityName.isNullOrEmpty()) {
                report.adminName
            } else report.cityName

            val firstStr = getString(R.string.App_Map_Report_Detail3, adName, " ${report.count1} ")
            val secondStr = getString(R.string.App_Map_Report_Detail4, " ${report.count2} ", diffStr, "$diffInt%")

            // The padded strings given to makeBoldSpans are the same ones passed as format
            // arguments above.
            tvDetail1.text = firstStr.makeBoldSpans(" ${report.count1} ")
            tvDetail2.text = secondStr.makeBoldSpans(" ${report.count2} ", "$diffInt%")

            tvTypeTitle.visibility = if (report.list.isNullOrEmpty()) View.GONE else View.VISIBLE
            val crimeReportAdapter = CrimeReportAdapter()
            val data = report.list
            crimeReportAdapter.items.clear()
            crimeReportAdapter.items.addAll(data)
            crimeReportAdapter.notifyDataSetChanged()
            rvList.also {
                it.adapter = crimeReportAdapter
                it.addItemDecoration(GridSpacingItemDecoration(3, 8.dpToPx().toInt()))
            }

            ivClose.setDebouncedClickListener(ActionInvoker(this@initCrimeReportPush, 7))
            llContent.setDebouncedClickListener(ActionClickHandler(this@initCrimeReportPush, 15))

        } ?: dismissPush()
    }

    AnalyticsReporter.reportEvent("Sum_CrimeMap_ActivityShow")
}
