/*
 * Waits for the web view to stop scrolling, then slides the header back into view on the main
 * thread if a return is pending.
 */
package app.newsdetail

import android.view.animation.DecelerateInterpolator
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun NewsLinkActivity.detectIdle() {
    var last = System.currentTimeMillis()
    var retryCount = 0
    // Sample the scroll position once a second until it matches the idle position
    while (isRetrying) {
        val now = System.currentTimeMillis()
        // A sample is taken only after more than 1000 ms have passed since the last one. The loop
        // ends when the sampled scrollY equals lastScrollY, and a missing web view reads as 0.
        if (now - last > 1000L) {
            retryCount = webView?.scrollY ?: 0
            last = System.currentTimeMillis()
            if (retryCount == lastScrollY) isRetrying = false
        }
    }
    System.currentTimeMillis()
    // After a 300 ms pause the position is checked once more. If it has changed, the header is
    // left as it is.
    delay(300L)
    System.currentTimeMillis()
    retryCount = webView?.scrollY ?: 0
    if (retryCount == lastScrollY) {
        withContext(Dispatchers.Main) {
            if (isPendingReturn) {
                val header = binding.header
                header.root.animate().translationX(0f).alpha(1f).setDuration(300L)
                    .setInterpolator(DecelerateInterpolator()).start()
                // Clearing the flag stops a later idle check from animating the header again.
                isPendingReturn = false
            }
        }
    }
}
