/*
 * Makes a switch clickable again one second after the coroutine starts. The class wraps that delay
 * as a suspend lambda over a CoroutineScope, and its extra constructor takes a continuation that
 * it ignores.
 */
package app.settings2

import androidx.appcompat.widget.SwitchCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

suspend fun reenableSwitchCoroutine(switchView: SwitchCompat) {
    delay(1000L)
    switchView.isClickable = true
}

/** The block WeatherSwitchListener (Java) launches: (switchView, completion). */
class ReenableSwitchCoroutine(private val switchView: SwitchCompat) : suspend (CoroutineScope) -> Unit {
    constructor(switchView: SwitchCompat, completion: Continuation<*>?) : this(switchView)

    override suspend fun invoke(p1: CoroutineScope) = reenableSwitchCoroutine(switchView)
}
