/*
 * Offers copy and delete for a piece of the user's own content, with tip text that depends on the
 * object type. Copy puts the text on the clipboard and closes the dialog. Delete calls
 * NewsViewModel.deleteUserContent with the id as a string and a result key, and the dialog closes
 * only when a fragment result for that key reaches the parent fragment manager. Tapping the root
 * also closes it.
 */
package com.telrenia.android.localnews.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.resource.StringRes
import app.util2.setDebouncedClickListener
import app.ui.binding.DialogDelCommentBinding
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import home.NewsViewModel

class DelUserContentDialog(
    val newsId: Long,
    val objType: Int,
    val content: String,
) : BaseBindingDialogFragment<ViewBinding>() {

    val viewModel by lazy { NewsViewModel() }

    init {
        NewsDb.getDatabase(NewsApplication.getApplication())
    }

    override fun createBinding(): ViewBinding {
        return DialogDelCommentBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {

    }

    override fun initData() {
        (binding as DialogDelCommentBinding?)?.let { viewBinding ->

            viewBinding.clRootContent.setDebouncedClickListener { dismissAllowingStateLoss() }

            // Post objects get the App_Comment_delete1 tip; every other type gets App_Post_22.
            if (objType == ObjTypeEnum.Post.type) {
                viewBinding.tipText.setText(StringRes.App_Comment_delete1)
            } else {
                viewBinding.tipText.setText(StringRes.App_Post_22)
            }

            viewBinding.llCopy.setDebouncedClickListener {
                val clipboard =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(null, content))
                dismissAllowingStateLoss()
            }

            // The key is built from newsId and is also passed to deleteUserContent, which ties
            // this listener to that one request.
            val resultKey = "del_user_content_$newsId"

            parentFragmentManager.setFragmentResultListener(
                resultKey, this
            ) { _, _ ->
                dismissAllowingStateLoss()
            }

            viewBinding.llDel.setDebouncedClickListener {
                viewModel.deleteUserContent(requireActivity(), resultKey, newsId.toString(), objType)
            }
        }
    }
}
