/*
 * Runnable that, when run, launches EnableSubmitCoroutine in the fragment's lifecycleScope, so
 * that work is cancelled when the fragment's lifecycle is destroyed.
 */
package com.telrenia.android.localnews.ui.dialog

import androidx.lifecycle.lifecycleScope
import app.ui.binding.RateDialogBinding
import kotlinx.coroutines.launch

class EnableSubmitRunnable(
    private val fragment: RateDialogFragment,
    private val binding: RateDialogBinding
) : Runnable {
    override fun run() {
        fragment.lifecycleScope.launch { EnableSubmitCoroutine(fragment, binding).run() }
    }
}
