package app.settings2

import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import kotlinx.coroutines.delay

class DisturbSwitchReenable(private val activity: NewsNotificationSettingsActivity) {
    suspend fun reenable() {
        // Waits 1000 ms before restoring clicks; if cancelled during the delay, switchOne stays
        // unclickable.
        delay(1000)
        activity.binding.switchOne.isClickable = true
    }
}
