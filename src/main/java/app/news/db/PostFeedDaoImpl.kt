/*
 * Implements PostFeedDao on a RoomDatabase, running each method's SQL through performSuspending.
 * Writes run inside a transaction, and queryAll runs as a read-only call without one. The insert
 * adapter is built once in init and reused by insertAll, while insert hands the connection to
 * UiDbTaskFunction with id 6.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.news.ops.UiDbTaskFunction as ActionFunction
import com.telrenia.android.localnews.model.PostFeed

internal class PostFeedDaoImpl(
  __db: RoomDatabase,
) : PostFeedDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPostFeed: EntityInsertAdapter<PostFeed>

  init {
    this.__db = __db
    this.__insertAdapterOfPostFeed = object : EntityInsertAdapter<PostFeed>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `post_feed` (`news_id`,`res_id`,`id`) VALUES (?,?,nullif(?, 0))"

      // Indices 1 to 3 follow the column list order: news_id, then res_id, then id.
      protected override fun bind(statement: SQLiteStatement, entity: PostFeed) {
        statement.bindLong(1, entity.newsId)
        statement.bindLong(2, entity.resId.toLong())
        statement.bindLong(3, entity.id)
      }
    }
  }

  public override suspend fun insert() {
    // Runs as a write inside a transaction, passing the connection from performSuspending straight
    // to UiDbTaskFunction(6).
    performSuspending(__db, false, true) { ActionFunction(6)(it) }
  }

  public override suspend fun insertAll(newsList: ArrayList<PostFeed>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPostFeed.insert(_connection, newsList)
  }

  /**
   * Removes every post_feed row in one step(); an empty table is left as it is, with no error.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
    ->
    val _sql: String = "DELETE FROM post_feed"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun queryAll(): List<PostFeed> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM post_feed"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfNewsId: Int = getColumnIndexOrThrow(_stmt, "news_id")
      val _columnIndexOfResId: Int = getColumnIndexOrThrow(_stmt, "res_id")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _result: MutableList<PostFeed> = mutableListOf<PostFeed>()
      while (_stmt.step()) {
        val _item: PostFeed
        val _tmpNewsId: Long
        _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
        val _tmpResId: Int
        _tmpResId = _stmt.getLong(_columnIndexOfResId).toInt()
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        // id is not a PostFeed constructor argument, so apply sets it on the new object before the
        // object is added to the list.
        _item = PostFeed(_tmpNewsId, _tmpResId).apply { id = _tmpId }
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }
}
