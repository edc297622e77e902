/*
 * Inflates the recommend-news layout through its generated binding, and adds no view setup or
 * listeners.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import androidx.viewbinding.ViewBinding as a_2
import app.ui.binding.DialogRecommendNewsBinding

class GoogleReviewDialogFragment : BaseBindingDialogFragment<a_2>() {

    override fun createBinding(): a_2 {
        return DialogRecommendNewsBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {

    }

    override fun initData() {

    }
}
