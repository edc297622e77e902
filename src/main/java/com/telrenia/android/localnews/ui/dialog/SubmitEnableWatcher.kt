/*
 * TextWatcher that keeps the appeal submit button enabled only while the field holds at least one
 * character.
 */
package com.telrenia.android.localnews.ui.dialog

import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.ActivityBannedAppealBinding

class SubmitEnableWatcher(
    private val binding: ActivityBannedAppealBinding
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as length 0. Raw length is used, so "  " enables the button even
        // though the dialog's trimmed check ignores it.
        binding.tvSubmit.isEnabled = (s?.length ?: 0) > 0
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // do nothing
    }
}
