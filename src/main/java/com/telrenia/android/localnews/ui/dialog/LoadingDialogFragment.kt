/*
 * A loading dialog that shows an optional tip passed in through its arguments and can report
 * whether it is currently on screen.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import android.view.View
import app.ui.binding.DialogLoadingBinding
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment

class LoadingDialogFragment : BaseBindingDialogFragment<DialogLoadingBinding>() {

    override fun createBinding(): DialogLoadingBinding = DialogLoadingBinding.inflate(LayoutInflater.from(context))

    override fun initView() {
        // A missing argument or an empty string hides the tip view entirely, using GONE so it
        // takes no layout space.
        val tip = arguments?.getString(tipKey) ?: ""
        if (tip.isNotEmpty()) {
            binding?.tip?.visibility = View.VISIBLE
            binding?.tip?.text = tip
        } else {
            binding?.tip?.visibility = View.GONE
        }
    }

    override fun initData() {
    }

    /**
     * Returns false until the underlying Dialog has been created, and after it closes.
     */
    fun isShowing(): Boolean = dialog?.isShowing == true

    val tipKey = "ex_key_tip"
}
