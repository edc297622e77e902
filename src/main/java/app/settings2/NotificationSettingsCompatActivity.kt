/*
 * Notification settings screen that can show over the lock screen and turn the display on. From
 * Android 8.1 it uses the helper calls, and on older versions it sets the matching window flags.
 * In both cases this happens before super.onCreate runs.
 */
package app.settings2

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import app.settings2.ShowWhenLockedUtil.enableShowWhenLocked
import app.settings2.TurnScreenOnUtil.enableTurnScreenOn
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity

class NotificationSettingsCompatActivity : NewsNotificationSettingsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            enableShowWhenLocked(this)
            enableTurnScreenOn(this)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        super.onCreate(savedInstanceState)
    }
}
