/*
 * Implements FavorDao for the favor_news table of a Room database, running each statement on a
 * connection lent by performSuspending. Every write (clearing the table, batch insert, delete by
 * news id, delete by type) runs on a writable connection inside a transaction. The two reads run
 * read-only, without a transaction. Batch inserts reuse one EntityInsertAdapter built in the
 * constructor, and the type-based calls are handed to DeleteFavorNewsByType and SelectFavorNews
 * instead of inline SQL.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.FavorNews
import com.telrenia.android.localnews.model.News

@Suppress("CAST_NEVER_SUCCEEDS")
class FavorNewsDaoImpl(
    private val __db: RoomDatabase): FavorDao {
  private val __insertAdapterOfFavorNews: EntityInsertAdapter<FavorNews>

  init {
    this.__insertAdapterOfFavorNews = object : EntityInsertAdapter<FavorNews>() {
      protected override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `favor_news` (`news_id`,`type`,`id`) VALUES (?,?,nullif(?, 0))"
      }

      protected override fun bind(statement: SQLiteStatement, value: FavorNews) {
        statement.bindLong(1, value.newsId)
        statement.bindLong(2, value.type.toLong())
        statement.bindLong(3, value.id)
      }
    }
  }

  /**
   * Deletes every favor_news row; passing false, true to performSuspending runs it as a write
   * inside a transaction.
   */
  public override suspend fun loadFavors() {
    val _sql: String = "DELETE FROM favor_news"
    return performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * All elements are written in the one transaction opened by performSuspending, so an exception
   * partway through rolls back the whole batch.
   */
  public override suspend fun insert(news: ArrayList<FavorNews>) {
    return performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection): Unit {
        __insertAdapterOfFavorNews.insert(_connection, news)
      }
    })
  }

  public override suspend fun delete(newsId: Int) {
    val _sql: String = "DELETE FROM favor_news WHERE news_id =?"
    return performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, newsId.toLong())
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * Returns the id column of the first row stepped for newsId, or 0L when no row matches; with
   * several matches only the first one SQLite yields is read.
   */
  public override suspend fun query(newsId: Int): Long {
    val _sql: String = "SELECT id FROM favor_news WHERE news_id =?"
    // true, false asks for a read-only connection with no transaction.
    return performSuspending(__db, true, false, object : Function1<SQLiteConnection, Long> {
      public override fun invoke(_connection: SQLiteConnection): Long {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, newsId.toLong())
        try {
          val _result: Long
          if (_stmt.step()) {
            val _tmp: Long
            _tmp = _stmt.getLong(0)
            _result = _tmp
          } else {
            _result = 0L
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * The delete is delegated to a DeleteFavorNewsByType block built with type and run as a writable
   * transaction.
   */
  public override suspend fun deleteFavor(type: Int) {
    performSuspending(__db, false, true, DeleteFavorNewsByType(type))
  }

  /**
   * Reads through a SelectFavorNews block on a read-only connection without a transaction,
   * returning its List<News> as is.
   */
  public override suspend fun queryFavor(type: Int): List<News> =
      performSuspending(__db, true, false, SelectFavorNews(type))
}
