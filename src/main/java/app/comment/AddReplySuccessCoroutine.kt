/*
 * Ends the reply screen as a success: shows a success toast, dismisses the loading dialog if one
 * is shown, then finishes the activity.
 */
package app.comment

import app.resource.StringRes
import app.util2.showToastResource
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity

class AddReplySuccessCoroutine(val activity: NewsCommentActivity) {
    operator fun invoke() {
        showToastResource(StringRes.App_Comment_Success)
        activity.loadingDialog?.dismissAllowingStateLoss()
        activity.finish()
        return Unit
    }
}
