/*
 * Waits one second, then removes the given notification's dynamic shortcut through the system
 * ShortcutManager; a missing service skips the removal and any thrown error is swallowed.
 */
package app.push3

import android.app.Notification
import android.content.pm.ShortcutManager
import com.telrenia.android.localnews.NewsApplication
import kotlinx.coroutines.delay

class LotteryPushShortcutCleanup(
    private val notification: Notification,
) {

    suspend operator fun invoke() {
        try {
            delay(1000)
            NewsApplication.appContext.getSystemService(ShortcutManager::class.java)
                ?.removeDynamicShortcuts(listOf(notification.shortcutId))
        } catch (e: Throwable) {
            // Failures are ignored.
        }
    }

}
