/*
 * Reacts to a failure of the safety warning request by switching to the main thread and resetting
 * the fragment's tabs.
 */
package app.detailpages

import com.telrenia.android.localnews.ui.home.en.SafetyWarningHomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles errors from the safetyWarningly flow.
 */
internal class SafetyWarningErrorHandler(
    private val fragment: SafetyWarningHomeFragment
) {
    suspend fun handle(error: Throwable) {
        error.message
        // Hops to Main before the reset, the same way the collector does on success.
        withContext(Dispatchers.Main) {
            SafetyWarningResetJob(fragment).run()
        }
    }
}
