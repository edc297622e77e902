/*
 * Passes the dataType of a delivered safety warning response to the fragment, which builds its
 * tabs from it.
 */
package app.detailpages

import com.telrenia.android.localnews.network.rsp.SafetyWarninglyType
import com.telrenia.android.localnews.ui.home.en.SafetyWarningHomeFragment

/**
 * Extracted from SafetyWarningCollector.
 */
internal class SafetyWarningDataTypeUpdate(
    private val data: SafetyWarninglyType,
    private val fragment: SafetyWarningHomeFragment
) {
    fun run() {
        data.dataType
        // Inside apply, this is dataType itself, so setupTabs receives that value.
        data.dataType.apply {
            fragment.setupTabs(this)
        }
    }
}
