/*
 * Waits one second, then shows the post-success tip over the root view of whatever
 * BaseDialogActivity the lifecycle holder then records, if any.
 */
package com.telrenia.android.localnews.ui.post

import app.news.view.BaseDialogActivity
import app.popup.PostSuccessTipPop
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import kotlinx.coroutines.delay

internal suspend fun electionDelayedTipRefresh() {
    delay(1000L)
    val activity = LocalNewsActivityLifecycle.localActivity?.get() as? BaseDialogActivity<*>
    if (activity == null) return
    PostSuccessTipPop.show(activity, activity.binding.root)
}
