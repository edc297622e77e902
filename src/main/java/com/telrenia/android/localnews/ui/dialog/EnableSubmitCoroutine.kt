/*
 * On the fragment, starts the countdown animator and then enables actionRateGp; an exception from
 * either step is printed and swallowed, and if start() throws, actionRateGp is not enabled.
 */
package com.telrenia.android.localnews.ui.dialog

import app.ui.binding.RateDialogBinding

class EnableSubmitCoroutine(
    private val fragment: RateDialogFragment,
    private val binding: RateDialogBinding
) {
    fun run() = fragment.run {
            try {
                countdownAnimator().start()
                this@EnableSubmitCoroutine.binding.actionRateGp.isEnabled = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }
}
