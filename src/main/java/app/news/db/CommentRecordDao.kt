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
}
