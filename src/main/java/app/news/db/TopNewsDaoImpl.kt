/*
 * Implements VideoNewsSink by writing TopNews rows into the top_news table of a Room database and
 * by clearing that table. Both calls go through performSuspending on a writable connection inside
 * a transaction.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.TopNews

@Suppress("CAST_NEVER_SUCCEEDS")
class TopNewsDaoImpl(
    private val __db: RoomDatabase) : VideoNewsSink {
  /**
   * This adapter field is public, so code outside the class can reach it.
   */
  val __insertAdapterOfTopNews: EntityInsertAdapter<TopNews>

  init {
    this.__insertAdapterOfTopNews = object : EntityInsertAdapter<TopNews>() {
      protected override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `top_news` (`news_id`,`res_id`,`scene`,`id`) VALUES (?,?,?,nullif(?, 0))"
      }

      protected override fun bind(statement: SQLiteStatement, value: TopNews) {
        statement.bindLong(1, value.newsId)
        statement.bindLong(2, value.resId.toLong())
        statement.bindLong(3, value.scene.toLong())
        statement.bindLong(4, value.id)
      }
    }
  }

  /**
   * The whole list is written in one transaction, so a failure partway rolls back every row.
   */
  public override suspend fun insert(newsList: List<TopNews>): Unit = performSuspending(__db, false, true, object :
      Function1<SQLiteConnection, Unit> {
    public override fun invoke(_connection: SQLiteConnection): Unit {
      __insertAdapterOfTopNews.insert(_connection, newsList)
    }
  })

  /**
   * Deletes every top_news row and returns nothing.
   */
  public override suspend fun query() {
    val _sql: String = "DELETE FROM top_news"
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
}
