/*
 * Dismisses a RecommendNewsPop when run as a coroutine body, returning early if its activity is
 * finishing or destroyed and logging any thrown error through CrashLogger, not rethrowing it.
 */
package app.popup

import app.util2.CrashLogger
import kotlinx.coroutines.CoroutineScope

class RecommendNewsPopDismissJob(private val target: RecommendNewsPop) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (target.activity.isFinishing || target.activity.isDestroyed) {
                return
            }
            if (target.isShowing) {
                target.dismiss()
            }
        } catch (e: Throwable) {
            CrashLogger.logException("dismiss:", e)
        }
    }
}
