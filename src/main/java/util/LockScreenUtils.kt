package util

import android.app.KeyguardManager
import android.content.Context

object LockScreenUtils {
    /** True while the screen is locked (the keyguard shows). */
    fun isLockScreen(context: Context): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)?.isKeyguardLocked ?: false
}
