package app.settings2

import androidx.appcompat.widget.SwitchCompat
import kotlinx.coroutines.delay

class BreakingNewsSwitchReenable(private val switchView: SwitchCompat) {
    suspend fun reenable() {
        delay(1000L)
        // Waits 1000 ms before restoring clicks; if cancelled during the delay, the switch stays
        // unclickable.
        switchView.isClickable = true
    }
}
