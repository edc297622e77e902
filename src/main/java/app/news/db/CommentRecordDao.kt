package app.news.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.telrenia.android.localnews.model.CommentRecord

@Dao
interface CommentRecordDao {
  @Query(value = "SELECT * FROM comment_record WHERE news_id =:commentId")
  public suspend fun getCommentRecords(commentId: Long): List<CommentRecord>

  /**
   * Inserts the record, or updates the existing row when its primary key already exists.
   */
  @Upsert
  public suspend fun insertCommentRecord(commentRecord: CommentRecord)

  /**
   * Removes rows for this news_id and recommend_id whatever their reply_id.
   */
  @Query(value = "DELETE FROM comment_record WHERE news_id =:commentId and recommend_id=:recommendId")
  public suspend fun deleteCommentRecord(commentId: Long, recommendId: Long)

  /**
   * Sets show to 1 only on rows matching all three ids.
   */
  @Query(value = "UPDATE comment_record SET `show`=1 WHERE news_id =:comment_id and recommend_id=:recommend_id and reply_id=:reply_id")
  public suspend fun updateCommentRecord(
    comment_id: Long,
    recommend_id: Long,
    reply_id: Long,
  )
}
