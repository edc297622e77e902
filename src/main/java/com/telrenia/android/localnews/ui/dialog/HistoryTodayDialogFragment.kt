/*
 * A dialog fragment that inflates DialogRecommendNewsBinding and leaves both view setup and data
 * setup empty, so it shows only that layout's static content.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import app.ui.binding.DialogRecommendNewsBinding
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment

class HistoryTodayDialogFragment : BaseBindingDialogFragment<DialogRecommendNewsBinding>() {

    override fun createBinding(): DialogRecommendNewsBinding {
        val binding = DialogRecommendNewsBinding.inflate(LayoutInflater.from(context))
        return binding
    }

    override fun initView() {

    }

    override fun initData() {

    }
}
