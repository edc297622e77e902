/*
 * Removes the dynamic launcher shortcut matching the notification's shortcut ID after a one-second
 * delay, and swallows any error thrown.
 */
package app.push3

import android.app.Notification
import android.content.pm.ShortcutManager
import com.telrenia.android.localnews.NewsApplication
import kotlinx.coroutines.delay

suspend fun removeEarthquakeShortcut(notification: Notification) {
    try {
        delay(1000)
        val shortcutManager =
            NewsApplication.Companion.getContext().getSystemService(ShortcutManager::class.java)
        // The service lookup may return null, and then nothing is removed.
        shortcutManager?.removeDynamicShortcuts(
            listOf(
                notification.shortcutId
            )
        )
    } catch (e: Throwable) {
    }
}
