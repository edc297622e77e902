/*
 * Room DAO for election_news rows, grouped by an integer type. Writes run through
 * performSuspending as read-write transactions and reads run as read-only; each call prepares one
 * statement, which use closes afterwards. Every row that is read maps four columns by fixed
 * position into ElectionNews, and id is set after construction.
 */
package app.news.db

import com.telrenia.android.localnews.model.election.ElectionNews
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

public class ElectionNewsDaoImpl(
  __db: RoomDatabase,
) : NewsIdListDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and shared by every insertNewsIds call.
   */
  private val __insertAdapter: EntityInsertAdapter<ElectionNews>

  init {
    this.__db = __db
    this.__insertAdapter = ElectionNewsInsertAdapter()
  }

  /**
   * The whole list is inserted within one transaction, so a failing row aborts the batch. See
   * ElectionNewsInsertAdapter for how ids are handled.
   */
  public override suspend fun insertNewsIds(news: List<ElectionNews>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapter.insert(_connection, news)
  }

  public override suspend fun deleteByType(type: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM election_news where type = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, type.toLong())
      _stmt.step()
    }
  }

  /**
   * Returns the row of this type with the largest id, or null when the type has no rows.
   */
  public override suspend fun queryLatestTime(type: Int): ElectionNews? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "select * from election_news where type=? order by id desc limit 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, type.toLong())
      val _result: ElectionNews?
      if (_stmt.step()) {
        val _tmpNewsId: Long
        // Positions 0 to 3 assume select * yields news_id, type, res_id, id in that order; a
        // reordered table would mix up the fields.
        val _columnIndexOfNewsId: Int = 0
        _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
        val _tmpType: Int
        val _columnIndexOfType: Int = 1
        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
        val _tmpResId: Long
        val _columnIndexOfResId: Int = 2
        _tmpResId = _stmt.getLong(_columnIndexOfResId)
        val _tmpId: Long
        val _columnIndexOfId: Int = 3
        _tmpId = _stmt.getLong(_columnIndexOfId)
        // res_id is read as Long and narrowed with toInt, so larger values keep only their low 32
        // bits.
        _result = ElectionNews(_tmpNewsId,_tmpType,_tmpResId.toInt()).apply { id = _tmpId }
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Newest id first; the list is empty when no row matches.
   */
  public override suspend fun queryByType(
    type: Int,
  ): List<ElectionNews> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "select * from election_news where type=? order by id desc"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, type.toLong())
      buildList {
        while (_stmt.step()) {
          val _item: ElectionNews
          val _tmpNewsId: Long
          val _columnIndexOfNewsId: Int = 0
          _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
          val _tmpType: Int
          val _columnIndexOfType: Int = 1
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpResId: Long
          val _columnIndexOfResId: Int = 2
          _tmpResId = _stmt.getLong(_columnIndexOfResId)
          val _tmpId: Long
          val _columnIndexOfId: Int = 3
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = ElectionNews(_tmpNewsId,_tmpType,_tmpResId.toInt()).apply { id = _tmpId }
          add(_item)
        }
      }
    }
  }

  public override suspend fun queryByTypeCount(type: Int): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "select count(1) from election_news where type = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, type.toLong())
      val _result: Int
      // count(1) always yields one row, so the 0 branch only guards a step that returns nothing.
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    }
  }

  /**
   * There is no ORDER BY, so the ids come in whatever order SQLite scans them, and repeated
   * news_id values are all kept.
   */
  public override suspend fun queryNewsIds(type: Int): List<Long> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "select news_id from election_news where type = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, type.toLong())
      buildList {
        while (_stmt.step()) {
          add(_stmt.getLong(0))
        }
      }
    }
  }
}
