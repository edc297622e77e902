/*
 * Handles two MainActivity inputs, chosen by index. Index 0 may show the rate dialog for a
 * RateInvokeEvent, based on two MMKV flags named by the event. Any other index releases
 * dialogQueue2 when it holds the review dialog, then asks the queue to continue.
 */
package app.event

import com.telrenia.android.localnews.core.eventbus.RateInvokeEvent
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.dialog.GoogleReviewDialogFragment
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.tencent.mmkv.MMKV

class RateInvokeHandler(val activity: MainActivity, val index: Int) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (index) {
            0 -> {
                val event = it as RateInvokeEvent
                val hasReported = try {
                    // If the b call throws, true is used, the same value passed for this key.
                    MMKV.defaultMMKV().b(event.event.key, true)
                } catch (e: Exception) {
                    e.toString()
                    true
                }
                if (hasReported) {
                    val hasAppStoreReview = try {
                        // If this call throws, false is used, so an exception here means no
                        // dialog.
                        MMKV.defaultMMKV().b(event.event.closeKey, false)
                    } catch (e: Exception) {
                        e.toString()
                        false
                    }
                    // The dialog shows only when the key call gives true and the closeKey call
                    // also gives true.
                    if (hasAppStoreReview) {
                        val from = event.event.from
                        event.event.toString()
                        RateDialogFragment().apply {
                            // from is captured before apply, because inside the block this.from
                            // names the dialog's own field.
                            this.from = from
                        }.showDialog(activity.supportFragmentManager)
                    }
                }
            }
            else -> {
                it as Boolean
                // Release the queue when the current dialog is the review dialog
                if (activity.dialogQueue2.current is GoogleReviewDialogFragment) {
                    activity.dialogQueue2.current = null
                    activity.dialogQueue2.isBusy = false
                }
                // processNext runs even when the current dialog is not the review dialog.
                activity.dialogQueue2.processNext()
            }
        }
    }
}
