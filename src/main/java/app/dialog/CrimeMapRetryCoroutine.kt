/*
 * Either requests the report again after three seconds with retryCount raised by one, or, once
 * retryCount is 2, drops the dialog from its callback's queue and resumes that callback.
 */
package app.dialog

import androidx.lifecycle.lifecycleScope
import util.CoroutineHelper
import com.telrenia.android.localnews.ui.dialog.DeeplinkCrimeMapDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CrimeMapRetryCoroutine(
    val retryCount: Int,
    val dialog: DeeplinkCrimeMapDialog,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Give up after the third attempt and let the queue move on
        if (retryCount == 2) {
            dialog.callback?.queue?.remove(dialog)
            dialog.callback?.resume()
            return
        }
        delay(3000L)
        // The new attempt runs on the dialog's lifecycleScope, so it is cancelled along with the
        // dialog's lifecycle.
        dialog.lifecycleScope.launch(
            Dispatchers.IO + CoroutineHelper.exceptionHandler,
            block = CrimeMapLoadDataCoroutine(retryCount + 1, dialog),
        )
    }
}
