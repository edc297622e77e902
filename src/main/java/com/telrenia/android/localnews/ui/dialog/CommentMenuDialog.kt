/*
 * Shows a menu for the author of a comment, built from the user id, user name and from_comment
 * flag in the arguments. The block row's label and icon depend on whether BlockUserHelper reports
 * that user as blocked, and the report row names the user. Each of the four rows posts its
 * ACTION_* value to the parent fragment manager under "comment_menu_dialog" and then dismisses. A
 * tap on the root only dismisses. The from_comment flag is copied into every result.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import androidx.core.os.bundleOf
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import app.ui.binding.CommentMenuBinding
import com.telrenia.android.localnews.R
import app.util2.BlockUserHelper
import app.util2.setDebouncedClickListener

class CommentMenuDialog : BaseBindingDialogFragment<CommentMenuBinding>() {

    /**
     * Falls back to 0 when there are no arguments; getLong also gives 0 for an absent key.
     */
    private val userId by lazy {
        arguments?.getLong("user_id") ?: 0
    }
    private val userName by lazy {
        arguments?.getString("user_name") ?: ""
    }
    /**
     * False when there are no arguments or the key is absent.
     */
    private val fromComment by lazy {
        arguments?.getBoolean("from_comment") == true
    }

    override fun createBinding(): CommentMenuBinding {
        return CommentMenuBinding.inflate(LayoutInflater.from(context), null, false)
    }

    override fun initView() {
        binding?.run {
            val tempBlockUserIds = BlockUserHelper.blockedUserIds
            // Read once when the view is built, so a block change made while the dialog is open
            // does not relabel the row.
            val blockState = BlockUserHelper.isUserBlocked(userId)
            if (blockState) {
                tvBlock.text = getString(R.string.App_UnblockUser_User, userName)
                ivBlockUser.setImageResource(R.drawable.block_user_cancel)
            } else {
                tvBlock.text = getString(R.string.App_BlockUser_User, userName)
                ivBlockUser.setImageResource(R.drawable.block_user)
            }

            val reportTxt = getString(R.string.App_ReportUser, userName)
            tvReportUser.text = reportTxt
        }
    }


    override fun initData() {
        binding?.run {
            // A tap on the root closes the dialog without posting a result.
            root.setDebouncedClickListener { dismissAllowingStateLoss() }
            llCopy.setDebouncedClickListener {
                // Each row posts its action first and then closes the dialog.
                sendMenuAction(ACTION_COPY)
                dismissAllowingStateLoss()
            }
            llBlockUser.setDebouncedClickListener {
                sendMenuAction(ACTION_BLOCK_USER)
                dismissAllowingStateLoss()
            }
            llReportUser.setDebouncedClickListener {
                sendMenuAction(ACTION_REPORT_USER)
                dismissAllowingStateLoss()
            }
            llReport.setDebouncedClickListener {
                sendMenuAction(ACTION_REPORT)
                dismissAllowingStateLoss()
            }
        }
    }

    // Passes the chosen menu action back to the parent fragment.
    fun sendMenuAction(type: String) {
        // The result holds two keys: "action", with one of the ACTION_* strings, and
        // "from_comment".
        val bundle = bundleOf("action" to type)
        bundle.putBoolean("from_comment", fromComment)
        // Only a listener set on the parent fragment manager for "comment_menu_dialog" gets this.
        // An unconsumed result under that key is replaced by the next one.
        parentFragmentManager.setFragmentResult(
            "comment_menu_dialog",
            bundle
        )
    }

    companion object {
        // The "action" values the comment screens switch on.
        const val ACTION_COPY = "copy"
        const val ACTION_REPORT = "report"
        const val ACTION_REPORT_USER = "report_user"
        const val ACTION_BLOCK_USER = "block"
    }

}
