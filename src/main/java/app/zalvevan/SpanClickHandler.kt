/*
 * One span type serves two different links, and kind picks the behaviour when the span is tapped.
 * Both branches cast target to a specific activity, so the kind must match the activity that hosts
 * the text.
 */
package app.zalvevan

import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.news.view.BaseDialogActivity
import com.telrenia.android.localnews.ui.dialog.ContactDialogFragment
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines

class SpanClickHandler(
    val target: BaseDialogActivity<*>,
    val kind: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        when (kind) {
            // Kind 0 runs the report query off the main thread under the shared exception handler,
            // and the work is cancelled with the activity's lifecycle.
            0 -> (target as SafetyReportActivity).lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                ShowWidgetTipCoroutine(target).invoke()
            }

            else -> {
                // Every kind other than 0 logs the contact click and opens the contact dialog, so
                // target must be a NewsLinkActivity.
                AnalyticsReporter.reportEventWithParams("ContactUs_Click", "From", "LoadErrorPage")
                ContactDialogFragment().showDialog((target as NewsLinkActivity).supportFragmentManager)
            }
        }
    }
}
