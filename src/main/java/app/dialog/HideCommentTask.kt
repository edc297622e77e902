package app.dialog

import com.telrenia.android.localnews.model.CommentRecord
import com.telrenia.android.localnews.ui.dialog.ReportCommentDialog

class HideCommentTask(private val dialog: ReportCommentDialog) {

    /**
     * Only changes local state, with no server call. The comment is hidden by setting show to 0.
     */
    suspend operator fun invoke() {
        val records = dialog.newsDb.commentRecordDao().getCommentRecords(dialog.newsId, dialog.commentId, dialog.replyId)
        // Create a record when the comment has none yet, then mark it hidden
        val record = if (records.isEmpty()) {
            CommentRecord(dialog.newsId, dialog.commentId, dialog.replyId, 0, 0)
        } else {
            // When several records match, only the first one is changed.
            records[0]
        }
        record.show = 0
        dialog.newsDb.commentRecordDao().insertCommentRecord(record)
    }

}
