package ui.home.weather

import app.syvonex.CheckUpMelteVanCoroutine
import `is`.i_2

// Refreshes the desk widgets once the weather unit has changed
fun refreshUnitChangeContinuation() {
    // Not a suspend function, so the widget check is passed to i_2.e with true.
    i_2.e(CheckUpMelteVanCoroutine(true, null))
}
