package app.callbacks

import app.news.view.BaseDialogActivity
import com.telrenia.android.localnews.ui.dialog.GoogleReviewDialogFragment

/**
 * The review result callback that RepliesListModel kind 6 hands requestReview for a
 * BaseDialogActivity (kind 12). GUESS: the tree holds no body for it; it does for the activity's
 * popup queue what MainActivity's review callback (app.event.RateInvokeHandler, kind 1) does for
 * MainActivity's: the review dialog, if current, releases the queue, and the next popup is shown.
 */
class ActivityCallbacks(private val activity: BaseDialogActivity<*>, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        val queue = activity.dialogQueue ?: return
        if (queue.current is GoogleReviewDialogFragment) {
            queue.current = null
            queue.isBusy = false
        }
        queue.processNext()
    }
}
