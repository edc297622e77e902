/*
 * Declares Room operations on preference_news: reading one category by ascending res_id, inserting
 * a list that replaces rows on key clashes, and deleting either all rows or those with one res_id.
 */
package app.news.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telrenia.android.localnews.model.PreferenceNews

@Dao
interface PreferenceNewsDao {
  @Query(value = "SELECT * FROM preference_news where category_id=:category order by res_id asc")
  public suspend fun getPreferenceNewsByCategory(category: Int): List<PreferenceNews>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public suspend fun insertPreferenceNewsList(RecordList: List<PreferenceNews>)

  @Query(value = "DELETE FROM preference_news")
  public suspend fun clearPreferenceNews()

  /**
   * Deletes only rows whose res_id equals beforeTime exactly.
   */
  @Query(value = "DELETE FROM preference_news WHERE res_id = :beforeTime")
  public suspend fun deletePreferenceNews(beforeTime: Int)
}
