package app.settings2

import androidx.appcompat.widget.SwitchCompat
import kotlinx.coroutines.delay

class HeadlineSwitchReenable(private val switchView: SwitchCompat) {
    suspend fun reenable() {
        // Waits 1000 ms before restoring clicks; if cancelled during the delay, the switch stays
        // unclickable.
        delay(1000L)
        switchView.isClickable = true
    }
}
