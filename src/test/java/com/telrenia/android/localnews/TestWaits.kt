package com.telrenia.android.localnews

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper until [done] holds or [timeoutMs] passes; tells whether it holds. With
 * [advanceMs], each step also moves the looper's clock on by that much (delayed posts run), and
 * waits as long.
 */
fun waitUntil(timeoutMs: Long = 30_000, advanceMs: Long = 0, done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < deadline) {
        if (advanceMs > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(advanceMs))
            Thread.sleep(advanceMs)
        } else {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
    return done()
}

/**
 * The next activity that [activity] starts, within 30 s. The looper's clock moves no faster than
 * the real one, so a screen's timers don't run out before what it loads has come from the server.
 */
fun nextStarted(activity: Activity): Intent? {
    var started: Intent? = null
    waitUntil(30_000, advanceMs = 250) {
        started = started ?: shadowOf(activity).nextStartedActivity
        started != null
    }
    return started
}

/**
 * Waits out the app's tap guard: a tap within 300 ms of the app's last action is dropped
 * (`isRecentAction`), and the push work that earlier app starts enqueue (PushWorker) also stamps
 * that time. A tap made right after this lands, as a user's would.
 */
fun waitOutTapGuard() {
    waitUntil(5_000) { System.currentTimeMillis() - app.util2.lastDebounceTime >= 300 }
}
