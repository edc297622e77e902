/*
 * Scrolls the rate dialog's scroll view to its bottom when run as a coroutine body.
 */
package app.dialog

import android.view.View
import app.ui.binding.RateDialogBinding
import kotlinx.coroutines.CoroutineScope

class RateDialogScrollCoroutine(
    val binding: RateDialogBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }
}
