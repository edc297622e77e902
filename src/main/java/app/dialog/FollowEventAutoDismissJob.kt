/*
 * Suspends five seconds without blocking, then dismisses the given follow popup.
 */
package app.dialog

import kotlinx.coroutines.delay

class FollowEventAutoDismissJob(
    private val popup: FollowEventPop,
) {
    suspend fun start() {
        delay(5 * 1000L)
        popup.dismiss()
    }
}
