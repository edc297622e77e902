package ui.home.weather

import app.syvonex.checkForUpMelteVan
import `is`.i_2

// Refreshes the desk widgets once the weather unit has changed
fun refreshUnitChangeContinuation() {
    // Not a suspend function, so the widget check runs blocking with true.
    i_2.e { checkForUpMelteVan(true) }
}
