/*
 * Room DAO over news_media_v2, keyed by media_id, where follow_status 1 marks followed media.
 */
package app.news.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telrenia.android.localnews.model.NewsMediaV2

@Dao
public interface NewsMediaDao {
  /**
   * IGNORE skips any row whose key already exists and keeps inserting the rest.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  public suspend fun insertAll(list: List<NewsMediaV2>)

  /**
   * Deletes all rows with this media_id.
   */
  @Query("DELETE FROM news_media_v2 WHERE media_id = :mediaId")
  public suspend fun queryByType(mediaId: Int)

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  public suspend fun insert(business: NewsMediaV2)

  /**
   * Not suspend, so it runs on the caller's thread.
   */
  @Query("SELECT media_id FROM news_media_v2 WHERE follow_status = 1")
  public fun getIds(): List<Int>

  /**
   * Selects the row for mediaId, or returns null when there is none.
   */
  @Query("SELECT * FROM news_media_v2 WHERE media_id=:mediaId")
  public suspend fun deleteById(mediaId: Int): NewsMediaV2?

  @Query("UPDATE news_media_v2 SET follow_status = 0")
  public suspend fun queryAll()

  /**
   * Only followed media, most recent insert_time first.
   */
  @Query("SELECT * FROM news_media_v2 WHERE follow_status = 1 order by insert_time desc")
  public suspend fun queryPage(): List<NewsMediaV2>
}
