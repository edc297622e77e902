/*
 * Shows the ban notice for a rejected reply: dismisses the loading dialog, then opens
 * BannedTipDialog with the response's ban type and end time as fragment arguments.
 */
package app.comment

import androidx.core.os.bundleOf
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.comment.AddReply
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.dialog.BannedTipDialog

class AddReplyBannedCoroutine(val activity: NewsCommentActivity, val response: BaseResponse<AddReply>) {
    operator fun invoke() {
        activity.loadingDialog?.dismissAllowingStateLoss()
        var blackType = response.data!!.blackType
        var blackEndTime = response.data!!.blackEndTime

        val dialog = BannedTipDialog().apply {
            // Null ban fields become 0 and 0L, so both keys always hold a value.
            arguments = bundleOf(
                "from" to "Comment_Pop",
                "blackType" to (blackType ?: 0),
                "blackEndTime" to (blackEndTime ?: 0L)
            )
        }
        dialog.showDialog(activity.supportFragmentManager)
        return Unit
    }
}
