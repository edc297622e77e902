package keyguard

import android.app.KeyguardManager

/** Whether the lock screen shows (the news views attach no actions while it does). */
object KeyguardUtils {

    @JvmStatic
    fun isLocked(keyguardManager: KeyguardManager): Boolean = keyguardManager.isKeyguardLocked

    /** isLocked under the name the lock-screen push screens call. */
    @JvmStatic
    fun isScreenLocked(keyguardManager: KeyguardManager): Boolean = isLocked(keyguardManager)
}
