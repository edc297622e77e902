/*
 * Acts as a five-second watchdog: if locationFound is still false then, it stops the locator's
 * location manager and reports -2 to the callback.
 */
package app.location

import app.share.SwitchLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

class LocationTimeoutLambda(
    private val locationFound: Ref.BooleanRef,
    private val locator: CityLocator,
    private val callback: SwitchLambda,
) {
    suspend fun run() {
        // Give up if no location arrived within five seconds.
        delay(5000L)
        if (!locationFound.element) {
            locator.locationManager.stop()
            callback(-2)
        }
    }
}
