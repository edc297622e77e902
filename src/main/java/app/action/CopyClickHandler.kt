/*
 * Callback whose work is picked by mode. Mode 0 copies a reading view's content text to the
 * clipboard, and any other mode hands off to LocalLiveData.onFirstChanged. The constructor fields
 * are untyped and are cast per branch, so text, view and context mean different things in each
 * mode.
 */
package app.action

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.showToastResource
import com.telrenia.android.localnews.model.ext.LocalLiveData
import com.telrenia.android.localnews.widget.reading.ReadingMasterStatusView

class CopyClickHandler(
    val text: Any?,
    val view: Any?,
    val context: Any?,
    val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (this.mode) {
            0 -> {
                text as String?
                view as ReadingMasterStatusView
                context as Context
                p0 as View

                // Reporting comes first inside the same try, so if it throws, the copy and toast
                // are skipped. Every Throwable is caught, and the handler still returns Unit.
                try {
                    AnalyticsReporter.reportEventWithParams(
                        "EventBanner_EndCopy_Click",
                        "From",
                        text
                    )
                    val content = view.binding.contentText.text.toString().trim().toString()
                    val clipboardManager =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip has an empty label and holds the content text with leading and
                    // trailing whitespace removed.
                    val clipData = ClipData.newPlainText("", content)
                    clipboardManager.setPrimaryClip(clipData)
                    showToastResource(StringRes.App_Copyed)
                } catch (e: Throwable) {
                    e.message
                }
                return Unit
            }

            else -> {
                view as LiveData<Any?>
                context as LiveData<Any?>

                // Here text is the LocalLiveData, view and context are the two LiveData sources,
                // and p0 is passed through; onFirstChanged's result is returned unchanged.
                return LocalLiveData.onFirstChanged(text as LocalLiveData<*, *, *>, view, context, p0)
            }
        }
    }
}
