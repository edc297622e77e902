/*
 * Scroll listener for the news link page: each vertical scroll marks progress as pending, slides
 * and fades the header once, and restarts an idle-detection coroutine on the IO dispatcher.
 */
package app.newsdetail

import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import app.platform.DispatchRunnable
import app.util2.dpToPx
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class NewsLinkScrollListener(
    private val activity: NewsLinkActivity
) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Runs on every callback, even when only X changed, so retryCount holds the content view's
        // latest scrollY, or 0 without a content view.
        activity.retryCount = activity.contentView?.scrollY ?: 0
        if (scrollY != oldScrollY) {
            activity.pendingRecord = true
            // Cleared before animating, so later scroll steps skip the header animation until the
            // flag is true again.
            if (activity.initializationComplete) {
                activity.initializationComplete = false
                activity.binding.header.root.animate().translationX(36.dpToPx())
                .alpha(0.5f).setDuration(300L).setInterpolator(DecelerateInterpolator()
                ).withEndAction(DispatchRunnable(activity, 9)).start()
            }
            // Cancelling the previous job first keeps only one idle timer running.
            activity.loadState?.cancel(null)
            val startTime = Ref.LongRef()
            startTime.element = System.currentTimeMillis()
            val idleState = Ref.IntRef()
            activity.scrolling = true
            // Restart the idle detection after every scroll step
            activity.loadState = activity.lifecycleScope.launch(Dispatchers.IO, block = DetectIdleContinuation(
                activity, startTime, idleState, null))
        }
    }
}
