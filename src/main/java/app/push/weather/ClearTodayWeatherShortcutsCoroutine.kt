/*
 * Suspends one second, then removes the dynamic shortcut named by the notification's shortcutId;
 * cancellation during the wait propagates, while errors during removal are swallowed.
 */
package app.push.weather

import android.app.Notification
import android.content.pm.ShortcutManager
import com.telrenia.android.localnews.NewsApplication
import kotlinx.coroutines.delay

suspend fun clearTodayWeatherShortcuts(n: Notification) {
  // Removes the notification's dynamic shortcut after a short delay
  delay(1000)
  try {
    val sm = NewsApplication.context.getSystemService(ShortcutManager::class.java)
    sm?.removeDynamicShortcuts(listOf(n.shortcutId))
  } catch (ignore: Throwable) {
  }
}
