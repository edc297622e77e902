/*
 * Shows a menu for a favourited news item. Tapping outside the menu entries closes it, while the
 * share and delete entries use handler objects built with this fragment.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.util2.setDebouncedClickListener
import app.ui.binding.FourLayoutBinding
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment

class FavorNewsDialogFragment : BaseBindingDialogFragment<ViewBinding>() {

    var news: News? = null

    override fun createBinding(): ViewBinding {
        return FourLayoutBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {

    }

    override fun initData() {
        (binding as FourLayoutBinding?)?.let { viewBinding ->

            viewBinding.root.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }

            // The empty listener makes this area clickable, so taps on it are consumed here and do
            // not reach the root's dismiss listener.
            viewBinding.rateLayout.setDebouncedClickListener { }

            // The share and delete entries' bodies (each ending in the dismiss) stand in the
            // handlers: RepliesListModel kind 13 shares the news, LambdaDispatcher kind 16 unfavours it.
            viewBinding.menuShare.setDebouncedClickListener(app.callbacks2.RepliesListModel(this, 13))

            viewBinding.menuDelete.setDebouncedClickListener(app.share.LambdaDispatcher(this, 16))
        }
    }

    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance rather than held per
         * dialog.
         */
        var sharedNews: News? = null
    }
}
