/*
 * Hides one comment or reply in the local comment records, keyed by the news, comment and reply
 * ids.
 */
package app.dialog

import com.telrenia.android.localnews.ui.dialog.ReportCommentDialog

class HideCommentTask(private val dialog: ReportCommentDialog) {

    suspend operator fun invoke() {
        dialog.newsDb.commentRecordDao().hideComment(dialog.newsId, dialog.commentId, dialog.replyId)
    }

}
