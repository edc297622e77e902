package ui.home.weather

import app.syvonex.checkForUpMelteVan
import kotlinx.coroutines.runBlocking

// Refreshes the desk widgets once the weather unit has changed
fun refreshUnitChangeContinuation() {
    // Not a suspend function, so the widget check runs blocking with true.
    runBlocking { checkForUpMelteVan(true) }
}

/**
 * [refreshUnitChangeContinuation] as the launch block its callers pass
 * (`scope.launch(block = RefreshUnitChangeContinuation(2, null))`).
 */
class RefreshUnitChangeContinuation(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = refreshUnitChangeContinuation()
}
