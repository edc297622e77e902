/*
 * Keeps the submit button enabled only while the feedback field holds text that is not blank.
 */
package com.telrenia.android.localnews.ui.dialog

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import app.ui.binding.RateDialogBinding

class ContentTextWatcher(
    private val binding: RateDialogBinding
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Trimming comes first, so input of only spaces such as "   " leaves the button disabled;
        // the field is read again instead of using s.
        binding.actionSubmit.isEnabled = !TextUtils.isEmpty(binding.editContent.text.toString().trim())
    }
}
