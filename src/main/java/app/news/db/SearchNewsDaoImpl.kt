/*
 * Implements SearchNewsDao with one shared SearchNewsInsertAdapter and runs each call as a
 * read-write transaction through performSuspending.
 */
package app.news.db

import com.telrenia.android.localnews.model.SearchNews
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

public class SearchNewsDaoImpl(
  __db: RoomDatabase,
) : SearchNewsDao {
  private val __db: RoomDatabase

  private val __insertAdapter: EntityInsertAdapter<SearchNews>

  /** The insert adapter under the name the insert block (app.callbacks2.DispatchLambda, 8) reads. */
  public val __insertAdapterOfSearchNews get() = __insertAdapter

  init {
    this.__db = __db
    this.__insertAdapter = SearchNewsInsertAdapter()
  }

  /**
   * A row whose search_key and link_url pair is already present hits the unique index on those
   * columns. INSERT OR IGNORE then skips it without an error.
   */
  public override suspend fun insertAll(news: ArrayList<SearchNews>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapter.insert(_connection, news)
  }

  /**
   * Removes every row but keeps the table.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM search_news"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }
}
