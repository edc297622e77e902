/*
 * Waits one second, then shows the post-success tip on whatever BaseDialogActivity the lifecycle
 * holder then records, doing nothing if there is none.
 */
package com.telrenia.android.localnews.ui.post

import app.news.view.BaseDialogActivity
import app.popup.PostSuccessTipPop
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import kotlinx.coroutines.delay

internal suspend fun ugcDelayedTipRefresh() {
    delay(1000L)
    val activity = LocalNewsActivityLifecycle.localActivity?.get() as? BaseDialogActivity<*>
    if (activity != null) {
        PostSuccessTipPop.show(
            activity,
            activity.binding.root
        )
    }
}
