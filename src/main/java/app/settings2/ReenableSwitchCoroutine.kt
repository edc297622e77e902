package app.settings2

import androidx.appcompat.widget.SwitchCompat
import kotlinx.coroutines.delay

/**
 * Restores clickability after one second; if the coroutine is cancelled first, the switch stays
 * unclickable.
 */
suspend fun reenableSwitchCoroutine(switchView: SwitchCompat) {
    delay(1000L)
    switchView.isClickable = true
}
