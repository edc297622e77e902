/*
 * Serves as a View click function that opens the privacy screen on its terms page and, only when
 * showStatistics is true, reports one analytics event per click.
 */
package app.util2

import android.content.Context
import android.view.View
import app.constants.PrivacyPage
import com.telrenia.android.localnews.ui.settings.privacy.PrivacyTermsActivity

class PrivacyTermsClickListener(
    private val context: Context,
    private val showStatistics: Boolean,
) :
    (View) -> Unit {
    override fun invoke(v: View) {
        PrivacyTermsActivity.Launcher.start(
            context,
            PrivacyPage.TERMS
        )
        if (showStatistics) {
            AnalyticsReporter.reportEvent("Me_About_Service_Click")
        }
    }
}
