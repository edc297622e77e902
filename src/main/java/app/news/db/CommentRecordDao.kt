package app.news.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.telrenia.android.localnews.model.CommentRecord

@Dao
interface CommentRecordDao {
  @Query(value = "SELECT * FROM comment_record WHERE news_id =? and recommend_id=? and reply_id=?")
  public suspend fun getCommentRecords(newsId: Long, recommendId: Long, replyId: Long): List<CommentRecord>

  @Query(value = "SELECT * FROM comment_record WHERE news_id =?")
  public suspend fun loadCommentRecords(newsId: Long): List<CommentRecord>

  @Upsert
  public suspend fun insertCommentRecord(commentRecord: CommentRecord)

  @Query(value = "SELECT * FROM comment_record WHERE news_id =? and recommend_id=?")
  public suspend fun deleteCommentRecord(commentId: Long, recommendId: Long): List<CommentRecord>

  @Query(value = "SELECT * FROM comment_record WHERE news_id =? and recommend_id=? and reply_id=?")
  public suspend fun updateCommentRecord(
    comment_id: Long,
    recommend_id: Long,
    reply_id: Long,
  ): List<CommentRecord>

  /**
   * Hides a comment or reply locally (show = 0), creating its record when it has none.
   * ReportCommentDialog calls it by ids; app.dialog.HideCommentTask runs it for its dialog.
   */
  public suspend fun hideComment(newsId: Long, commentId: Long, replyId: Long) {
    val records = getCommentRecords(newsId, commentId, replyId)
    // Create a record when the comment has none yet, then mark it hidden; when several records
    // match, only the first one is changed.
    val record = if (records.isEmpty()) CommentRecord(newsId, commentId, replyId, 0, 0) else records[0]
    record.show = 0
    insertCommentRecord(record)
  }
}
