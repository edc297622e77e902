/*
 * Text span whose tap logs a contact-us analytics event tagged as coming from the load error page,
 * then opens the contact dialog on the activity.
 */
package app.newsdetail

import android.text.style.ClickableSpan
import android.view.View
import com.telrenia.android.localnews.ui.dialog.ContactDialogFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import app.util2.AnalyticsReporter

internal class ContactClickSpan(private val activity: NewsDetailActivity) : ClickableSpan() {
    override fun onClick(v: View) {
        AnalyticsReporter.reportEventWithParams("ContactUs_Click",
            "From", "LoadErrorPage")
        ContactDialogFragment().showDialog(activity.supportFragmentManager)
    }
}
