/*
 * Reacts to a fragment result for DelCommentDialog: -1 runs DelCommentTask in the activity's
 * lifecycleScope, 0 dismisses the dialog, and other values do nothing.
 */
package app.dialog

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.ui.dialog.DelCommentDialog
import kotlinx.coroutines.launch

class DelCommentResultListener(
    val dialog: DelCommentDialog
) : Function2<String, Bundle, Unit> {
    override fun invoke(requestKey: String, bundle: Bundle) {
        // Bundle.getInt returns 0 when the key is absent, which dismisses.
        val result = bundle.getInt("result")
        when (result) {
            -1 -> {
                val activity = dialog.requireActivity()
                activity.lifecycleScope.launch { DelCommentTask(dialog)() }
            }
            0 -> dialog.dismissAllowingStateLoss()
        }
    }
}
