/*
 * Shows a city report popup that compares two counts, gives the change as a whole-number
 * percentage marked as an increase or decrease, and enlarges and bolds the numbers in the detail
 * text. loadData sets isLoading and runs CrimeMapLoadDataCoroutine inside a coroutine scope.
 * initView then reads cityReport and either fills the views or, when there is no report, dismisses
 * itself. On that empty path, and when the close button is tapped, the dialog also removes itself
 * from the popup queue and resumes the queue; tapping the content only dismisses.
 */
package com.telrenia.android.localnews.ui.dialog

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.dialog.CrimeMapLoadDataCoroutine
import app.location.CityLocator
import kotlinx.coroutines.coroutineScope
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.PopupQueueManager
import app.util2.setDebouncedClickListener
import app.ui.binding.DialogDeeplinkCrimeMapBinding
import com.telrenia.android.localnews.network.rsp.QueryCityReportResp
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment

class DeeplinkCrimeMapDialog() : BaseBindingDialogFragment<ViewBinding>() {

    var cityReport: QueryCityReportResp? = null
    /**
     * Evaluated on each access as a safe cast, so it is null when popupQueue is not a
     * PopupQueueManager, and every queue call below is then skipped.
     */
    val callback: PopupQueueManager? get() = popupQueue as? PopupQueueManager
    /** Cleared by CrimeMapLoadingDoneCoroutine when the city report has been loaded. */
    var isLoading: Boolean = false

    /** Loads the current city's report (ShowStartupDialogs, for a crime-map deep link). */
    suspend fun loadData() {
        isLoading = true
        // coroutineScope returns only once everything launched in it has finished, so loadData
        // suspends until then.
        coroutineScope { CrimeMapLoadDataCoroutine(0, this@DeeplinkCrimeMapDialog).invoke(this) }
    }

    override fun createBinding(): ViewBinding {
        return DialogDeeplinkCrimeMapBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        isShown = true

        AnalyticsReporter.reportEvent("Deeplink_CrimeMapPop_Show")

        (binding as DialogDeeplinkCrimeMapBinding?)?.tvLocation?.text = CityLocator.getDisplayName()
        cityReport?.let { info ->
            (binding as DialogDeeplinkCrimeMapBinding?)?.llContentInfo?.isVisible = true

            // Yields null when the binding is gone, which falls through to the dismiss path
            (binding as DialogDeeplinkCrimeMapBinding?)?.let { viewBinding ->
                val location = info.cityName.ifEmpty { info.adminName }

                // Uses cityName, or adminName when cityName is empty, and replaces the locator's
                // display name set above.
                viewBinding.tvLocation.text = location
                val totalText = getString(StringRes.App_Map_Report_Sum) + ": " + info.count1
                viewBinding.tvTotal.text = totalText

                // Percentages use integer division against count2: 150 vs 100 gives 50 increase,
                // 60 vs 80 gives 25 decrease, 1 vs 3 gives 66 decrease. When count2 is 0 there is
                // no division: the result is 0 if count1 is also 0, otherwise 100, and both are
                // labelled as an increase.
                val diff = if (info.count2 > 0) {
                    if (info.count1 >= info.count2) {
                        val diffPercent = (info.count1 - info.count2) * 100 / info.count2
                        Pair(diffPercent, getString(StringRes.App_Map_Report_increase))
                    } else {
                        val diffPercent = (info.count2 - info.count1) * 100 / info.count2
                        Pair(diffPercent, getString(StringRes.App_Map_Report_decrease))
                    }
                } else {
                    val diffPercent = if (info.count1 == 0) {
                        0
                    } else {
                        100
                    }
                    Pair(diffPercent, getString(StringRes.App_Map_Report_increase))
                }

                // Counts are passed wrapped in single spaces, and those exact padded strings are
                // what buildHighlightedText searches for below, so the two forms must stay the
                // same.
                val detail1 = getString(
                    StringRes.App_Map_Report_Detail1,
                    getString(StringRes.App_Map_Day2),
                    location,
                    " ${info.count1} "
                )
                val detail2 = getString(
                    StringRes.App_Map_Report_Detail2,
                    getString(StringRes.App_Map_Day2),
                    " ${info.count2} ",
                    diff.second,
                    "${diff.first}%"
                )

                viewBinding.tvDetail1.text =
                    buildHighlightedText(detail1, " ${info.count1} ")

                viewBinding.tvDetail2.text =
                    buildHighlightedText(
                        detail2, " ${info.count2} ",
                        "${diff.first}%"
                    )
            }
        } ?: run {
            // Taking this dialog out of the queue and resuming it lets the queue carry on even
            // though nothing was shown.
            dismissAllowingStateLoss()
            callback?.queue?.remove(this@DeeplinkCrimeMapDialog)
            callback?.resume()
        }
    }

    override fun initData() {
        (binding as DialogDeeplinkCrimeMapBinding?)?.let { viewBinding ->
            viewBinding.llContent.setDebouncedClickListener {
                // Unlike the close button, this path does not remove the dialog from the queue or
                // resume it.
                AnalyticsReporter.reportEvent("Deeplink_CrimeMapPop_Click")

                dismissAllowingStateLoss()
            }

            viewBinding.actionClose.setDebouncedClickListener {
                dismissAllowingStateLoss()

                callback?.queue?.remove(this@DeeplinkCrimeMapDialog)
                callback?.resume()
            }
        }
    }

    companion object {
        /**
         * Styles only the first occurrence of each highlight, giving it bold and a 22dp size,
         * since the size span is created with dip set to true. A highlight that is not found is
         * skipped, so "a 5 b 5" with " 5 " styles only the first match.
         */
        fun buildHighlightedText(origin: String, vararg highlights: String): SpannableStringBuilder {
            val spanBuilder = SpannableStringBuilder(origin)
            highlights.forEach {
                val start = spanBuilder.indexOf(it)
                if (start != -1) {
                    spanBuilder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        start + it.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spanBuilder.setSpan(
                        AbsoluteSizeSpan(22, true),
                        start,
                        start + it.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return spanBuilder
        }
    }
}
