package app.settings2

import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import kotlinx.coroutines.delay

class SoundSwitchReenable(private val activity: NewsNotificationSettingsActivity) {
    suspend fun reenable() {
        // Waits 1000 ms before restoring clicks; if cancelled during the delay, switchThree stays
        // unclickable.
        delay(1000)
        activity.binding.switchThree.isClickable = true
    }
}
