/*
 * Declares Room queries for headlines_news: upserting a list, looking one row up by news_id,
 * emptying the table and loading all rows in ascending id order.
 */
package app.news.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.telrenia.android.localnews.model.HeadlinesNews

@Dao
interface MediaNewsDao {
  @Upsert
  public suspend fun insertMediaNewsList(newsList: List<HeadlinesNews>)

  @Query(value = "SELECT * FROM headlines_news WHERE news_id = :newsId")
  public suspend fun getMediaNewsById(newsId: Int): HeadlinesNews?

  @Query(value = "DELETE FROM headlines_news")
  public suspend fun deleteMediaNews()

  /**
   * Runs the same delete as deleteMediaNews.
   */
  @Query(value = "DELETE FROM headlines_news")
  public suspend fun clearMediaNews()

  @Query(value = "select * from headlines_news order by id ")
  public suspend fun loadMediaNews(): List<HeadlinesNews>
}
