package app.news.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

@Dao
interface MediaNewsDao {
  @Upsert
  public suspend fun insertMediaNewsList(files: List<MediaNews>)

  /**
   * Returns 0 on an empty table.
   */
  @Query(value = "SELECT COUNT(*) FROM news_media_v2")
  public suspend fun countMediaNews(): Int

  /**
   * Deletes only rows with this media_id.
   */
  @Query(value = "DELETE FROM news_media_v2 WHERE media_id =:id")
  public suspend fun deleteMediaNews(id: Int)

  /**
   * Empties the table without dropping it.
   */
  @Query(value = "DELETE FROM news_media_v2")
  public suspend fun clearMediaNews()

  @Query(value = "SELECT * FROM news_media_v2")
  public suspend fun loadMediaNews(): List<MediaNews>
}
