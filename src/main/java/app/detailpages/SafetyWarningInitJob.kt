/*
 * Requests the safety warning check through ImmersiveReadRepository and sends each delivered value
 * to the collector. Any upstream failure goes to the error handler. Both paths end by calling
 * setupTabs on the fragment.
 */
package app.detailpages

import app.api.ImmersiveReadRepository
import app.api.request as collectResult
import app.network.requestFlow
import com.telrenia.android.localnews.ui.home.en.SafetyWarningHomeFragment
import kotlinx.coroutines.flow.catch

/**
 * Extracted from SafetyWarningHomeFragment.init
 */
internal class SafetyWarningInitJob(
    private val fragment: SafetyWarningHomeFragment
) {
    suspend fun run() {
        val flow = ImmersiveReadRepository.requestFlow { api -> api.checkUsSafetyWarning() }
            .catch { error ->
                SafetyWarningErrorHandler(fragment).handle(error)
            }

        // A single collector instance handles every value the flow emits.
        val collector = SafetyWarningCollector(fragment)
        ImmersiveReadRepository.collectResult(flow) { data ->
            collector.collect(data)
        }
    }
}
