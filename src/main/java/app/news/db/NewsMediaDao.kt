package app.news.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telrenia.android.localnews.model.NewsMediaV2

@Dao
public interface NewsMediaDao {
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  public suspend fun insertAll(list: List<NewsMediaV2>)

  @Query("select * from media_news_v2 where type=:type order by id desc")
  public suspend fun queryByType(type: Int): List<NewsMediaV2>

  @Insert(onConflict = OnConflictStrategy.IGNORE)
  public suspend fun insert(business: NewsMediaV2)

  /**
   * Not suspend, so it runs on the caller's thread. It returns type 5 ids, oldest first, as Int.
   */
  @Query("select news_id from media_news_v2 where type=5 order by id asc")
  public fun getIds(): List<Int>

  @Query("delete from media_news_v2 where news_id=:newsId")
  public suspend fun deleteById(newsId: Int)

  @Query("select * from media_news_v2 order by id desc")
  public suspend fun queryAll(): List<NewsMediaV2>

  /**
   * At most the 100 newest type 6 rows; with no offset it always returns the same first page.
   */
  @Query("select * from media_news_v2 where type=6 order by id desc limit 100")
  public suspend fun queryPage(): MutableList<NewsMediaV2>
}
