/*
 * Runnable that BannedAppealDialog registers through OneShotPreDrawListener. When run, it launches
 * a coroutine on the dialog's lifecycleScope that waits 100 ms, focuses the appeal field and asks
 * for the soft keyboard, then waits another 100 ms and sets the card's alpha to 1.
 */
package com.telrenia.android.localnews.ui.dialog

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityBannedAppealBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FocusRunnable(
    private val view: View,
    private val dialog: BannedAppealDialog
) : Runnable {
    override fun run() {
        dialog.lifecycleScope.launch {
            delay(100L)
            val et = (dialog.requireBinding() as ActivityBannedAppealBinding).et
            // Failures while focusing or showing the keyboard are printed and swallowed, so the
            // card is still revealed afterwards.
            try {
                et.requestFocus()
                val inputMethodManager =
                    dialog.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            delay(100L)
            (dialog.requireBinding() as ActivityBannedAppealBinding).cardView.alpha = 1f
        }
    }

}
