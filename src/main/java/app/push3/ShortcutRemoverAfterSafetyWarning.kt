/*
 * invoke suspends for one second, then gets the ShortcutManager from the application base context
 * and removes the notification's shortcut id. If that service is absent, the safe call skips the
 * removal.
 */
package app.push3

import android.app.Notification
import android.content.pm.ShortcutManager
import com.telrenia.android.localnews.NewsApplication
import kotlinx.coroutines.delay

/**
 * 安全预警通知显示 1 秒后，移除该通知对应的动态快捷方式。
 */
class ShortcutRemoverAfterSafetyWarning(private val notification: Notification) {
    suspend operator fun invoke() {
        try {
            delay(1000)
        } catch (e: Throwable) {
            // When the coroutine is cancelled during the delay, control ends here and the shortcut
            // is kept.
            return
        }

        // 移除通知对应的动态快捷方式
        try {
            NewsApplication.NewsApplicationHelper.getBaseContext()
                .getSystemService(ShortcutManager::class.java)
                ?.removeDynamicShortcuts(listOf(notification.getShortcutId()))
        } catch (e: Throwable) {
            return
        }
    }
}
