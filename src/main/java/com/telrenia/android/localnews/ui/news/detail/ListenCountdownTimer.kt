/*
 * Counts down in one-second ticks for the detail screen's ad timer. While timerActive is set, it
 * records the time left; when it finishes, it reloads the ad and starts a new full-length
 * countdown.
 */
package com.telrenia.android.localnews.ui.news.detail

import android.os.CountDownTimer

class ListenCountdownTimer(
    millisInFuture: Long, private val activity: NewsDetailActivity
) : CountDownTimer(millisInFuture, 1000L) {
    override fun onFinish() {
        if (activity.timerActive) {
            activity.remainingMillis = activity.timeoutMillis
            activity.loadAd(true)
            activity.startAdTimer(activity.remainingMillis)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        if (activity.timerActive) {
            activity.remainingMillis = millisUntilFinished
        }
    }
}
