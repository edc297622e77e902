/*
 * Turns a run of text into a tap target that logs an analytics event and opens the contact dialog.
 */
package app.holder.detail

import android.view.View
import android.text.style.ClickableSpan
import androidx.fragment.app.FragmentActivity
import app.util.ContextUtils
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.ui.dialog.ContactDialogFragment

class ContactUsSpan(private val host: ParagraphViewHolder) : ClickableSpan() {

    override fun onClick(widget: View) {
        val activity = ContextUtils.getActivity(host.context)
        // The dialog needs a fragment manager, so the tap does nothing when the holder's context
        // does not resolve to a FragmentActivity.
        if (activity != null && activity is FragmentActivity) {
            AnalyticsReporter.reportEventWithParams("ContactUs_Click", "From", "SeeFullPage")
            val dialogFragment = ContactDialogFragment()
            dialogFragment.showDialog(activity.supportFragmentManager)
        }
    }
}
