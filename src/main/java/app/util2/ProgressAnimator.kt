/*
 * Fills a ProgressBar step by step on the main thread through a runnable that reposts itself.
 */
package app.util2

import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar

/** 进度动画控制工具 */
class ProgressAnimator(private val progressBar: ProgressBar) {
    private val handler = Handler(Looper.getMainLooper())
    private var progress = 0
    private val maxProgress = 90
    private val intervalMillis = 50L
    private val step = 1

    private val tickRunnable = object : Runnable {
        override fun run() {
            // It stops reposting at 90, so the bar halts there; starting from 0 it takes 90 ticks
            // of 50 ms, about 4.5 seconds.
            if (progress < maxProgress) {
                progress += step
                progressBar.progress = progress
                handler.postDelayed(this, intervalMillis)
            }
        }
    }
}
