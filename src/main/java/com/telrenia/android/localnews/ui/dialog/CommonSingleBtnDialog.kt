/*
 * Shows a title, a message and one Yes button, all given as string resource ids in the arguments.
 * Tapping Yes dismisses the dialog and posts a result under the caller's request key to the parent
 * fragment manager. The class is open, but createBinding, initView and initData are final, so a
 * subclass cannot change this flow. The factory always sets the button label to App_Comment_Yes.
 */
package com.telrenia.android.localnews.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import app.ui.binding.DialogCommonSingleBtnBinding
import com.telrenia.android.localnews.R
import app.util2.setDebouncedClickListener

open class CommonSingleBtnDialog : BaseBindingDialogFragment<DialogCommonSingleBtnBinding>() {

    final override fun createBinding(): DialogCommonSingleBtnBinding {
        return DialogCommonSingleBtnBinding.inflate(LayoutInflater.from(context), null, false)
    }

    final override fun initView() {
        // Without arguments the views keep the layout's texts and Yes gets no listener.
        val arguments = arguments ?: return

        // All three values are string resource ids, and newInstance always sets them.
        var title = arguments.getInt(ARG_TITLE)
        var tip = arguments.getInt(ARG_CONTENT)
        var yes = arguments.getInt(ARG_BTN)

        // Without a request key this returns before any text is set or any listener is attached.
        val request = arguments.getString(REQUEST_KEY) ?: return

        binding?.run {
            tvTitle.setText(title)
            tvContent.setText(tip)
            tvYes.run {
                setText(yes)
                setDebouncedClickListener {
                    dismissAllowingStateLoss()
                    // The result bundle holds only the request key under "arg_request_key". A
                    // listener learns from it only that Yes was tapped.
                    parentFragmentManager.setFragmentResult(
                        request, bundleOf(REQUEST_KEY to request)
                    )
                }
            }
        }
    }

    /**
     * Does nothing, because initView does all the setup.
     */
    final override fun initData() {
    }

    companion object Factory {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_CONTENT = "arg_content"
        private const val ARG_BTN = "arg_btn"
        private const val REQUEST_KEY = "arg_request_key"
        fun newInstance(title: Int, content: Int, requestKey: String): CommonSingleBtnDialog {
            val args = Bundle().apply {
                putInt(ARG_TITLE, title)
                putInt(ARG_CONTENT, content)
                putInt(ARG_BTN, R.string.App_Comment_Yes)
                putString(REQUEST_KEY, requestKey)
            }
            return CommonSingleBtnDialog().apply {
                arguments = args
            }
        }
    }

}
