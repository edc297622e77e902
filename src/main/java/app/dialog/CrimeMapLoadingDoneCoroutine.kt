/*
 * Clears the dialog's loading flag, then resumes its callback; CrimeMapReportCoroutine runs this
 * on the main dispatcher.
 */
package app.dialog

import com.telrenia.android.localnews.ui.dialog.DeeplinkCrimeMapDialog
import kotlinx.coroutines.CoroutineScope

class CrimeMapLoadingDoneCoroutine(
    val dialog: DeeplinkCrimeMapDialog,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dialog.isLoading = false
        dialog.callback?.resume()
    }
}
