package app.detailpages

import com.telrenia.android.localnews.network.rsp.SafetyWarninglyType
import com.telrenia.android.localnews.ui.home.en.SafetyWarningHomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles each value delivered by the safety warning flow on the main thread.
 */
internal class SafetyWarningCollector(
    private val fragment: SafetyWarningHomeFragment
) {
    suspend fun collect(data: SafetyWarninglyType) {
        // Each value is applied on Dispatchers.Main, whatever dispatcher collects the flow, so tab
        // setup always runs on the main thread.
        withContext(Dispatchers.Main) {
            SafetyWarningDataTypeUpdate(data, fragment).run()
        }
    }
}
