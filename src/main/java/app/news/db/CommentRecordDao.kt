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
   * Hides a comment or reply locally (show = 0), creating its record when it has none; the same
   * steps as app.dialog.HideCommentTask, for ReportCommentDialog's call by ids.
   */
  public suspend fun hideComment(newsId: Long, commentId: Long, replyId: Long) {
    val records = getCommentRecords(newsId, commentId, replyId)
    val record = if (records.isEmpty()) CommentRecord(newsId, commentId, replyId, 0, 0) else records[0]
    record.show = 0
    insertCommentRecord(record)
  }
}
