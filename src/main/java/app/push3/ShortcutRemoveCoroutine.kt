/*
 * Removes the dynamic shortcut tied to a notification's shortcut id after a one-second delay;
 * runCatching swallows any exception, and a missing ShortcutManager does nothing.
 */
package app.push3

import android.app.Notification
import android.content.pm.ShortcutManager
import com.telrenia.android.localnews.NewsApplication
import kotlinx.coroutines.delay

internal class ShortcutRemoveCoroutine(
    private val notification: Notification,
) {
  suspend fun removeShortcut() {
    runCatching {
      delay(1000L)
      NewsApplication.appContext.getSystemService(ShortcutManager::class.java)
        ?.removeDynamicShortcuts(listOf(notification.shortcutId))
    }
  }
}
