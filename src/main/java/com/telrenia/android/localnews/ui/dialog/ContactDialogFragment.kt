/*
 * Shows developer and email lines, each built by putting a name resource into a format string.
 * Both buttons only close the dialog.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import app.ui.binding.DialogContactUsBinding as NoticeViewModel
import com.telrenia.android.localnews.R
import app.util2.setDebouncedClickListener

class ContactDialogFragment : BaseBindingDialogFragment<NoticeViewModel>() {

    override fun createBinding(): NoticeViewModel {
        return NoticeViewModel.inflate(LayoutInflater.from(context), null, false)
    }

    override fun initView() {
        binding?.run {
            // Each format string takes the matching name resource as its only argument.
            developer.text = getString(R.string.App_Developer, getString(R.string.App_DeveloperName))
            email.text = getString(R.string.App_Email, getString(R.string.App_EmailName))
        }
    }

    override fun initData() {
        binding?.run {
            actionClose.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
            actionSend.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
        }

    }

}
