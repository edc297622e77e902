package analytics

import android.app.Activity
import app.tensor.CallbackAdapter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.jalvator.ads.admanager.log.ThrowableLogHelper

/**
 * Handles the review request's result: owner is the ReviewManager, activity the Activity and
 * callback the (Boolean) -> Unit to answer; each wrong cast throws.
 */
class ReviewFlowListener(
    val owner: Any,
    val activity: Any,
    val callback: Any?,
) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        // On failure the exception is logged and the callback gets false. On success the callback
        // is handed to the adapter for the launched flow.
        if (task.isSuccessful) {
            (this.owner as ReviewManager)
                .launchReviewFlow(this.activity as Activity, task.result as ReviewInfo)
                .let { @Suppress("UNCHECKED_CAST") (it as Task<Any?>) }
                .addOnCompleteListener(CallbackAdapter(this.callback as (Boolean) -> Unit, 9))
        } else {
            ThrowableLogHelper.exception(task.exception)
            (this.callback as (Boolean) -> Unit).invoke(false)
        }
    }
}
