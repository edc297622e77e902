/*
 * Shows 2, 1 and 0 on tagOne a second apart, then hides it and reveals titleText; steps are
 * skipped while binding is null.
 */
package app.dialog

import android.view.View
import com.telrenia.android.localnews.ui.dialog.NoticePermissionDialog
import kotlinx.coroutines.delay

suspend fun NoticePermissionDialog.countdown() {
    binding?.tagOne?.visibility = View.VISIBLE
    for (i in 2 downTo 0) {
        binding?.tagOne?.text = "$i"
        delay(1000L)
    }
    binding?.tagOne?.visibility = View.INVISIBLE
    binding?.titleText?.visibility = View.VISIBLE
}
