/*
 * Ticks the ranking countdown. Each pass asks updateCountdown for the wait interval, sleeps that
 * long, and subtracts it from remainingMillis; once that reaches zero or less, it clamps the value
 * to 0 and refreshes once more. For example, 2500 ms with 1000 ms steps goes to 1500, then 500,
 * then -500, which is clamped to 0.
 */
package app.ranking

import com.telrenia.android.localnews.ui.task.reading.CurrentTaskRankingListActivity
import com.telrenia.android.localnews.ui.task.reading.CurrentTaskRankingListActivity.Companion.updateCountdown
import kotlinx.coroutines.delay

internal suspend fun CurrentTaskRankingListActivity.countDown() {
    // The loop also checks whether the activity is finishing or destroyed, and cancelling
    // countdownJob interrupts the delay.
    while (this.remainingMillis >= 0 && !this.isFinishing && !this.isDestroyed) {
        val delayMs = updateCountdown()
        delay(delayMs)
        this@countDown.remainingMillis -= delayMs
        val rm = this@countDown.remainingMillis
        if (rm <= 0) {
            this@countDown.remainingMillis = 0L
            updateCountdown()
        }
    }
}
