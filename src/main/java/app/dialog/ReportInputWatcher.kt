/*
 * Watches the report input: it toasts a limit warning when an edit's old and new spans both end at
 * maxContentLength, and it enables the hint only while there is text.
 */
package app.dialog

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import app.resource.StringRes
import app.ui.binding.SearchInputBinding
import com.telrenia.android.localnews.ui.dialog.CustomReportDialogFragment
import app.util2.showToast

class ReportInputWatcher(
    val fragment: CustomReportDialogFragment,
    val binding: SearchInputBinding
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // With a limit of 200, an edit at start 195 with count 5 and after 5 gives 200 both ways,
        // so the toast shows.
        if (start + count == fragment.maxContentLength
            && start + after == fragment.maxContentLength
        ) {
            showToast(fragment.getString(StringRes.App_Report_Input_Limit))
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        binding.hint.isEnabled = !TextUtils.isEmpty(binding.input.text.toString())
    }
}
