/*
 * A notification-permission tip dialog that logs a show event with the "TaskNotification_Pop"
 * location when its view is set up. The OK button and the close icon both only dismiss it.
 */
package com.telrenia.android.localnews.ui.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ImageSummaryItemBinding
import app.util2.Analytics
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import kotlinx.coroutines.launch

class LocalAcceptNoticeTipDialog : BaseBindingDialogFragment<ImageSummaryItemBinding>() {

    override fun createBinding(): ImageSummaryItemBinding =
        ImageSummaryItemBinding.inflate(LayoutInflater.from(context))

    override fun initView() {
        // This is reported from initView, so it fires every time the view is built, including
        // after recreation.
        Analytics.reportEventWithParams(
            "AllowNotice_Permission_Show", "location", "TaskNotification_Pop"
        )
        arguments?.getString("ex_key_from")
        lifecycleScope.launch {
        }
    }

    override fun initData() {
        binding?.let {
            // Neither button does anything beyond closing the dialog.
            it.btnOk.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
            it.ivClose.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
