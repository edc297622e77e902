/*
 * A clickable text span for the news detail page: a tap logs a ContactUs_Click analytics event
 * marked as coming from NewsDetail, then shows a contact dialog in the fragment's child fragment
 * manager.
 */
package app.newsdetail

import android.text.style.ClickableSpan
import android.view.View
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.ui.dialog.ContactDialogFragment
import com.telrenia.android.localnews.ui.news.detail.NewsContentWebFragment

class ContactUsSpan(
    private val fragment: NewsContentWebFragment
) : ClickableSpan() {
    override fun onClick(widget: View) {
        AnalyticsReporter.reportEventWithParams(
            "ContactUs_Click", "From", "NewsDetail")
        ContactDialogFragment().showDialog(fragment.childFragmentManager)
    }
}
