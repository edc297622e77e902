package w6

import android.app.Activity
import android.os.Build

/**
 * Lets a push screen show over the lock screen and wake the display. From API 27 the window
 * flags FLAG_SHOW_WHEN_LOCKED / FLAG_TURN_SCREEN_ON give way to these activity calls.
 */
object LockScreenWindow {
    @JvmStatic
    fun showOverLockScreen(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true)
            activity.setTurnScreenOn(true)
        }
    }
}
