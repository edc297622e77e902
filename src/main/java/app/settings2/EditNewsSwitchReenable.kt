package app.settings2

import androidx.appcompat.widget.SwitchCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

class EditNewsSwitchReenable(private val switchView: SwitchCompat) : suspend (CoroutineScope) -> Unit {
    // The settings listeners (Java) build it as a coroutine block: (switchView, completion).
    constructor(switchView: SwitchCompat, completion: Continuation<*>?) : this(switchView)

    override suspend fun invoke(p1: CoroutineScope) = reenable()

    suspend fun reenable() {
        // Waits 1000 ms before restoring clicks; if cancelled during the delay, the switch stays
        // unclickable.
        delay(1000L)
        switchView.isClickable = true
    }
}
