/*
 * Shows a menu for one comment with copy and delete actions, and tapping the background closes it.
 * Copy puts the comment text on the clipboard and closes the dialog. Delete hands the news, its
 * type, the comment and reply ids, and a result key to NewsViewModel.deleteComment. The dialog
 * stays open until a fragment result arrives under that key on the parent fragment manager.
 */
package com.telrenia.android.localnews.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.util2.setDebouncedClickListener
import app.ui.binding.DialogDelCommentBinding
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import home.NewsViewModel

class DelCommentDialog(
    val objType: Int,
    val news: News,
    val commentId: Long,
    val replyId: Long = 0L,
    val content: String
) : BaseBindingDialogFragment<ViewBinding>() {

    /**
     * Created lazily, on the first delete tap.
     */
    val viewModel by lazy { NewsViewModel() }

    val db: NewsDb = NewsDb.getDatabase(NewsApplication.getApplication())

    override fun createBinding(): ViewBinding {
        return DialogDelCommentBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {

    }

    override fun initData() {
        (binding as DialogDelCommentBinding?)?.let { viewBinding ->

            viewBinding.clRootContent.setDebouncedClickListener { dismissAllowingStateLoss() }

            viewBinding.llCopy.setDebouncedClickListener {
                val clipboard =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(null, content))
                dismissAllowingStateLoss()
            }

            // Built from commentId, so dialogs for different comments listen under different keys;
            // the same key is passed to deleteComment.
            val resultKey = "del_comment_$commentId"

            // Tied to this dialog's lifecycle, so the listener is removed once the dialog is
            // destroyed. It closes the dialog whatever the result bundle holds.
            parentFragmentManager.setFragmentResultListener(
                resultKey, this
            ) { _, _ ->
                dismissAllowingStateLoss()
            }

            viewBinding.llDel.setDebouncedClickListener {
                viewModel.deleteComment(requireActivity(), resultKey, news, objType, commentId, replyId)
            }
        }
    }
}
