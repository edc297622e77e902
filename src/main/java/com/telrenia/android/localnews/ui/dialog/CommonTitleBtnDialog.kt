/*
 * Holds a two-button confirmation built from string resource ids: title, message, a Yes label that
 * defaults to App_Comment_Yes, and a Cancel label that is always App_Comment_Cancel. Yes goes to
 * ActionLambda together with the caller's request key. Cancel only dismisses, so no result is
 * posted on cancel. Callers build it through one of two newInstance overloads; the second maps a
 * default-argument mask onto the first.
 */
package com.telrenia.android.localnews.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import app.ui.binding.DialogCommonTitleBtnBinding
import com.telrenia.android.localnews.R
import app.util2.setDebouncedClickListener
import app.mycontent.ActionLambda

class CommonTitleBtnDialog : BaseBindingDialogFragment<DialogCommonTitleBtnBinding>() {

    override fun createBinding(): DialogCommonTitleBtnBinding {
        return DialogCommonTitleBtnBinding.inflate(LayoutInflater.from(context), null, false)
    }

    override fun initView() {
        // Without arguments the views keep the layout's texts and neither button gets a listener.
        val arguments = arguments ?: return

        var title = arguments.getInt(ARG_TITLE)
        var tip = arguments.getInt(ARG_CONTENT)
        var yes = arguments.getInt(ARG_BTN_YES)
        var cancel = arguments.getInt(ARG_BTN_CANCEL)

        // Without a request key this returns before any text or listener is set.
        val request = arguments.getString(REQUEST_KEY) ?: return

        binding?.run {
            tvTitle.setText(title)
            tvContent.setText(tip)
            btnOk.run {
                setText(yes)
                // The result is keyed by the caller's request key and holds "result" RESULT_OK
                // (-1), which the block confirmations read (ActionLambda 4); then it dismisses.
                setDebouncedClickListener(ActionLambda(4, this@CommonTitleBtnDialog, request))
            }
            btnCancle.run {
                setText(cancel)
                setDebouncedClickListener {
                    // Posts no result, so a listener on the request key hears nothing when the
                    // user cancels.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun initData() {
    }

    companion object Factory {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_CONTENT = "arg_content"
        private const val ARG_BTN_YES = "arg_btn_yes"
        private const val ARG_BTN_CANCEL = "arg_btn_cancel"
        private const val REQUEST_KEY = "arg_request_key"
        /**
         * requestKey comes after the defaulted btnYes, so a caller that leaves out btnYes must
         * pass requestKey by name.
         */
        fun newInstance(title: Int, content: Int, btnYes: Int = R.string.App_Comment_Yes, requestKey: String): CommonTitleBtnDialog {
            val args = Bundle().apply {
                putInt(ARG_TITLE, title)
                putInt(ARG_CONTENT, content)
                putInt(ARG_BTN_YES, btnYes)
                putInt(ARG_BTN_CANCEL, R.string.App_Comment_Cancel)
                putString(REQUEST_KEY, requestKey)
            }
            return CommonTitleBtnDialog().apply {
                arguments = args
            }
        }

        /**
         * The form the compiled callers use, with the default-argument mask: bit 4 means btnYes takes
         * its default; bit 8 stands for the cancel label, which is fixed.
         */
        fun newInstance(title: Int, content: Int, btnYes: Int, mask: Int, requestKey: String): CommonTitleBtnDialog =
            newInstance(title, content, if (mask and 4 != 0) R.string.App_Comment_Yes else btnYes, requestKey)
    }
}
