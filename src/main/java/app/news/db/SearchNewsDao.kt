/*
 * Room DAO contract for search_news: a bulk insert that skips clashing rows and a delete that
 * empties the table.
 */
package app.news.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telrenia.android.localnews.model.SearchNews

@Dao
public interface SearchNewsDao {
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  public suspend fun insertAll(news: ArrayList<SearchNews>)

  @Query("DELETE FROM search_news")
  public suspend fun deleteAll()
}
