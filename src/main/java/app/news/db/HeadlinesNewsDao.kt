/*
 * Stores and reads HeadlinesNews rows in the headlines_news table through Room's
 * performSuspending, which runs each block on a connection from the given database. Writes pass
 * isReadOnly false and inTransaction true, so a list insert commits or fails as a whole. Reads
 * pass isReadOnly true without a transaction. The private insert adapter builds one INSERT OR
 * REPLACE statement and binds each entity in turn, and it is also reachable through
 * newsInsertAdapter.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.HeadlinesNews

class HeadlinesNewsDao(private val __db: RoomDatabase) : MediaNewsDao {
    private val __insertAdapterOfHeadlinesNews: EntityInsertAdapter<HeadlinesNews> = HeadlinesNewsInsertAdapter()

    /** The insert adapter, for the merged insert block that runs it (app/share/ShareClickHandler kind 4). */
    val newsInsertAdapter get() = __insertAdapterOfHeadlinesNews

    /**
     * Deletes every row. deleteMediaNews below runs the same statement, so either call empties the
     * table.
     */
    override suspend fun clearMediaNews(): Unit = performSuspending(__db, false, true, { _connection: SQLiteConnection ->
        val _sql: String = "DELETE FROM headlines_news"
        _connection.prepare(_sql).use { _stmt ->
            _stmt.step()
        }
    })

    /**
     * An empty list binds nothing and inserts nothing. Because the block runs in a transaction, an
     * exception on one entity rolls back the entities already written by the same call.
     */
    override suspend fun insertMediaNewsList(newsList: List<HeadlinesNews>): Unit = performSuspending(__db, false, true, { _connection
        ->
        __insertAdapterOfHeadlinesNews.insert(_connection, newsList)
    })

    override suspend fun getMediaNewsById(newsId: Int): HeadlinesNews? {
        val _sql: String = "SELECT * FROM headlines_news WHERE news_id = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, newsId.toLong())
                val _cursorIndexOfNewsId: Int = getColumnIndexOrThrow(_stmt, "news_id")
                val _cursorIndexOfResId: Int = getColumnIndexOrThrow(_stmt, "res_id")
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _result: HeadlinesNews?
                if (_stmt.step()) {
                    val _tmpNewsId: Int
                    _tmpNewsId = _stmt.getLong(_cursorIndexOfNewsId).toInt()
                    val _tmpResId: Int
                    _tmpResId = _stmt.getLong(_cursorIndexOfResId).toInt()
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_cursorIndexOfId)
                    // id is not a constructor argument. It is assigned on the new object so that
                    // the row id read from the table is kept.
                    _result = HeadlinesNews(_tmpNewsId.toLong(), _tmpResId).apply { id = _tmpId }
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteMediaNews(): Unit = performSuspending(__db, false, true, { _connection: SQLiteConnection ->
        val _sql: String = "DELETE FROM headlines_news"
        _connection.prepare(_sql).use { _stmt ->
            _stmt.step()
        }
    })

    /**
     * Rows come back sorted by ascending id. An empty table gives an empty list.
     */
    override suspend fun loadMediaNews(): List<HeadlinesNews> = performSuspending(__db, true, false, { _connection: SQLiteConnection ->
        val _sql: String = "select * from headlines_news order by id "
        _connection.prepare(_sql).use { _stmt ->
            val _columnIndexOfNewsId: Int = getColumnIndexOrThrow(_stmt, "news_id")
            val _columnIndexOfResId: Int = getColumnIndexOrThrow(_stmt, "res_id")
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _result: MutableList<HeadlinesNews> = mutableListOf()
            while (_stmt.step()) {
                val _item: HeadlinesNews
                val _tmpNewsId: Int
                _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId).toInt()
                val _tmpResId: Int
                _tmpResId = _stmt.getLong(_columnIndexOfResId).toInt()
                val _tmpId: Long
                _tmpId = _stmt.getLong(_columnIndexOfId)
                _item = HeadlinesNews(_tmpNewsId.toLong(), _tmpResId).apply { id = _tmpId }
                _result.add(_item)
            }
            _result
        }
    })

    private class HeadlinesNewsInsertAdapter : EntityInsertAdapter<HeadlinesNews>() {
        // An id of 0 is stored as NULL so SQLite assigns a new row id.
        protected override fun createQuery(): String = "INSERT OR REPLACE INTO `headlines_news` (`news_id`,`res_id`,`id`) VALUES (?,?,nullif(?, 0))"

        // Bind positions follow the column list in createQuery. A nonzero id makes OR REPLACE
        // overwrite the row that already holds that id instead of failing. An id of 0 lets SQLite
        // pick a fresh id.
        protected override fun bind(statement: SQLiteStatement, entity: HeadlinesNews) {
            statement.bindLong(1, entity.newsId.toLong())
            statement.bindLong(2, entity.resId.toLong())
            statement.bindLong(3, entity.id)
        }
    }
}
