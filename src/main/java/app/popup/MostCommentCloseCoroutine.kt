/*
 * Dismisses the most-comment pop only while its activity is alive and the pop is showing, and logs
 * any failure through CrashLogger.
 */
package app.popup

import app.util2.CrashLogger

private fun mostCommentCloseCoroutine(pop: MostCommentPop) {
    try {
        if (!pop.activity.isFinishing &&
            !pop.activity.isDestroyed &&
            pop.isShowing
        ) {
            pop.dismiss()
        }
    } catch (t : Throwable) {
        CrashLogger.logException("dismiss:", t)
    }
}
