/*
 * Dismisses the popup only while its activity lives and it shows, logging any thrown error.
 */
package app.popup

import app.util2.CrashLogger

private suspend fun AddMelteVanTipPop.closePop() {
    try {
        if (!activity.isFinishing && !activity.isDestroyed && this@closePop.isShowing) {
            dismiss()
        }
    } catch (e: Throwable) {
        CrashLogger.logException("dismiss:", e)
    }
}
