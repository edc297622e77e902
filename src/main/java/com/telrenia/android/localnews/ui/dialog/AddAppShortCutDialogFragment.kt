/*
 * Displays the layout inflated through DialogRecommendNewsBinding; both setup hooks are empty, so
 * the dialog shows only that static layout.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import app.ui.binding.DialogRecommendNewsBinding

class AddAppShortCutDialogFragment : BaseBindingDialogFragment<DialogRecommendNewsBinding>() {
    override fun createBinding(): DialogRecommendNewsBinding {
        return DialogRecommendNewsBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {

    }

    override fun initData() {

    }
}
