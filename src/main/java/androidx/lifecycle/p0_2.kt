// Scrambled name of a platform helper the news detail screen calls: p0_2.d(keyguardManager) is
// KeyguardManager.isKeyguardLocked (true while the screen is locked).
package androidx.lifecycle

import android.app.KeyguardManager

object p0_2 {
    @JvmStatic
    fun d(keyguardManager: KeyguardManager): Boolean = keyguardManager.isKeyguardLocked
}
