package analytics

import android.app.Activity
import app.tensor.CallbackAdapter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.maticoo.sdk.video.exo.analytics.a_2
import com.maticoo.sdk.video.exo.analytics.c_2
import com.maticoo.sdk.video.exo.analytics.e_2
import com.maticoo.sdk.video.exo.source.k_2
import com.maticoo.sdk.video.exo.source.p_2
import com.maticoo.sdk.video.exo.util.q_2
import com.jalvator.ads.admanager.log.ThrowableLogHelper

/**
 * The fields are typed Any because one object serves two roles. The onComplete role needs a
 * ReviewManager, an Activity and a (Boolean) -> Unit callback. The a() role needs a_2, k_2 and
 * p_2, and each wrong cast throws.
 */
class ReviewFlowListener(
    val owner: Any,
    val activity: Any,
    val callback: Any,
) : q_2<Any?>, OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        // On failure the exception is logged and the callback gets false. On success the callback
        // is handed to the adapter for the launched flow.
        if (task.isSuccessful) {
            (this.owner as ReviewManager)
                .launchReviewFlow(this.activity as Activity, task.result as ReviewInfo)
                .addOnCompleteListener(CallbackAdapter(this.callback as (Boolean) -> Unit, 9))
        } else {
            ThrowableLogHelper.exception(task.exception)
            (this.callback as (Boolean) -> Unit).invoke(false)
        }
    }

    override fun a(cause: Any?) {
        e_2.c(
            this.owner as a_2,
            this.activity as k_2,
            this.callback as p_2,
            cause as c_2?,
        )
    }
}
