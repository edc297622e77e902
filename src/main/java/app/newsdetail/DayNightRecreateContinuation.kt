/*
 * Waits 600 ms, then switches to the main thread and recreates the given detail activity, but only
 * if the lifecycle tracker reports a current activity that is not a NewsDetailActivity. The outer
 * run handles the delay and the dispatch; the nested class does the check.
 */
package app.newsdetail

import android.app.Activity
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import java.lang.ref.Reference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DayNightRecreateContinuation(
    val activity: NewsDetailActivity
) {
    suspend fun run() {
        delay(600L)
        withContext(Dispatchers.Main) {
            RecreateActivityContinuation(activity).run()
        }
    }

    class RecreateActivityContinuation(
        val activity: NewsDetailActivity
    ) {
        fun run() {
            val reference: Reference<*>? = LocalNewsActivityLifecycle.currentActivity
            if (reference != null) {
                // A cleared reference yields null, which skips the recreate.
                val currentActivity = reference.get() as Activity?
                if (currentActivity != null && currentActivity !is NewsDetailActivity) {
                    activity.recreate()
                }
            }
        }
    }
}
