package com.telrenia.android.localnews.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import app.ui.binding.CommonDialogBinding
import app.util2.setDebouncedClickListener

/**
 * Dialog with a title and two buttons. Both buttons only close it; no result is sent back.
 */
class CommonDialog : BaseBindingDialogFragment<CommonDialogBinding>() {

    private val title: String by lazy {
        arguments?.getString(ARG_TITLE) ?: ""
    }

    /**
     * When null, the button keeps the text set in the layout.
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
        // Back presses and outside taps do nothing, so the user must press one of the two buttons.
        isCancelable = false
    }

    override fun createBinding(): CommonDialogBinding =
        CommonDialogBinding.inflate(LayoutInflater.from(context), null, false)

    override fun initData() {
        binding?.run {
            btnOk.setDebouncedClickListener { dismissAllowingStateLoss() }
            btnCancle.setDebouncedClickListener { dismissAllowingStateLoss() }
        }
    }

    companion object Factory {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_CONFIRM = "arg_confirm"
        private const val ARG_CANCEL = "arg_cancel"
        fun newInstance(title: String, confirmText: String? = null): CommonDialog {
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_CONFIRM, confirmText)
            // Always null, so the cancel button always shows the text from its layout.
            args.putString(ARG_CANCEL, null)
            return CommonDialog().apply { arguments = args }
        }
    }
}
