/*
 * Handles a failed send by dismissing any loading dialog and then showing a single-button
 * network-failure dialog. The dialog is skipped when the fragment state is already saved, because
 * showing a dialog then would throw.
 */
package app.comment

import app.resource.StringRes
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.dialog.CommonSingleBtnDialog

class ShowCommonFailedCoroutine(private val activity: NewsCommentActivity) {
    suspend operator fun invoke() {
        activity.loadingDialog?.dismissAllowingStateLoss()
        if (activity.supportFragmentManager.isStateSaved) return
        CommonSingleBtnDialog.Factory.newInstance(
            StringRes.App_Comment_Failed,
            StringRes.App_Comment_Failed_Network,
            "news_comment_failed"
        ).show(activity.supportFragmentManager, "")
    }
}
