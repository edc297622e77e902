package app.detailpages

import com.telrenia.android.localnews.ui.home.en.SafetyWarningHomeFragment

/**
 * Runs setupTabs(0) on the main thread after the safety warning flow fails.
 */
internal class SafetyWarningResetJob(
    private val fragment: SafetyWarningHomeFragment
) {
    fun run() {
        // The same call as a successful update, with 0 in place of the server's dataType.
        fragment.setupTabs(0)
    }
}
