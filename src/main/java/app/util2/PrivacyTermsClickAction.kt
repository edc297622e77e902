/*
 * A function object used as a view click handler: it opens the privacy page of
 * PrivacyTermsActivity and, when trackEvent is true, reports an analytics event after launching.
 */
package app.util2

import android.content.Context
import android.view.View
import app.constants.PrivacyPage
import com.telrenia.android.localnews.ui.settings.privacy.PrivacyTermsActivity

class PrivacyTermsClickAction(private val context: Context,
    private val trackEvent: Boolean) : (View) -> Unit {
  override fun invoke(view: View) {
    PrivacyTermsActivity.Launcher.start(context, PrivacyPage.PRIVACY)
    if (trackEvent) {
      Analytics.reportEvent("Me_About_Privacy_Click")
    }
  }
}
