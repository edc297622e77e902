/*
 * Holds a non-cancelable confirm dialog. Its title and optional OK label come from arguments that
 * Factory.newInstance sets. initView puts the texts on the views and turns off back and outside
 * dismissal. initData gives each button a handler object that is built from this dialog and a kind
 * number.
 */
package com.telrenia.android.localnews.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import app.ui.binding.CommonDialogBinding
import app.util2.setDebouncedClickListener
import app.callbacks2.ActionDispatcher2
import app.callbacks2.ViewEventHandler

/**
 * Dialog with a title and two buttons. Each closes it after posting its result under
 * "CommonDialog": OK action "confirm" (ViewEventHandler kind 19), cancel "cancel"
 * (ActionDispatcher2 kind 21).
 */
class CommonDialog : BaseBindingDialogFragment<CommonDialogBinding>() {

    /**
     * Empty when there are no arguments, so the title view shows no text.
     */
    private val title: String by lazy {
        arguments?.getString(ARG_TITLE) ?: ""
    }

    /**
     * Null leaves btnOk with the label from the layout.
     */
    private val confirmText: String? by lazy {
        arguments?.getString(ARG_CONFIRM)
    }

    private val cancelText: String? by lazy {
        arguments?.getString(ARG_CANCEL)
    }

    override fun initView() {
        binding?.tvTitle?.text = title
        confirmText?.let { binding?.btnOk?.text = it }
        cancelText?.let { binding?.btnCancle?.text = it }
        // Back presses and outside taps no longer close it, so only the two buttons can.
        isCancelable = false
    }

    override fun createBinding(): CommonDialogBinding =
        CommonDialogBinding.inflate(LayoutInflater.from(context), null, false)

    override fun initData() {
        binding?.run {
            btnOk.setDebouncedClickListener(ViewEventHandler(this@CommonDialog, 19))
            btnCancle.setDebouncedClickListener(ActionDispatcher2(this@CommonDialog, 21))
        }
    }

    companion object Factory {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_CONFIRM = "arg_confirm"
        private const val ARG_CANCEL = "arg_cancel"
        fun newInstance(title: String, confirmText: String? = null): CommonDialog {
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            // A null confirmText is stored as null, and initView then skips relabelling btnOk.
            args.putString(ARG_CONFIRM, confirmText)
            // Always null, so the cancel button always shows the layout's word (App_Common_Cancel).
            args.putString(ARG_CANCEL, null)
            return CommonDialog().apply { arguments = args }
        }
    }
}
