/*
 * Waits 100 ms, then clears the binding's input text on the main thread.
 */
package app.dialog

import app.ui.binding.SearchInputBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun SearchInputBinding.clearInput() {
    delay(100L)
    withContext(Dispatchers.Main) {
        input.setText("")
    }
}
