/*
 * Keeps the foryou_news table for NewsRecordDao using the Room database in __db. Writes run
 * through performSuspending inside a transaction, and lookups run read-only without one. saveAll
 * goes through insertAdapter, and findById rebuilds a single ForyouNews with its id set after
 * construction.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.ForyouNews

class ForyouNewsDaoImpl(
  public val `__db`: RoomDatabase,
) : NewsRecordDao {
  /**
   * Writes news_id, group, res_id and id in that order. An id of 0 is sent as NULL through nullif,
   * and a clash on a key replaces the stored row.
   */
  public val insertAdapter: EntityInsertAdapter<ForyouNews> = object :
      EntityInsertAdapter<ForyouNews>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `foryou_news` (`news_id`,`group`,`res_id`,`id`) VALUES (?,?,?,nullif(?, 0))"

    protected override fun bind(statement: SQLiteStatement, entity: ForyouNews) {
      statement.bindLong(1, entity.newsId)
      statement.bindLong(2, entity.group.toLong())
      statement.bindLong(3, entity.resId.toLong())
      statement.bindLong(4, entity.id)
    }
  }


  /**
   * Removes every row of foryou_news; an empty table is left unchanged.
   */
  public override suspend fun insertNews() {
    val _functionResult: Unit = performSuspending(__db, false,
        true) PerformBlock@ { _connection ->
        _connection.prepare("DELETE FROM foryou_news").use PrepareBlock@ {
          _stmt ->
          _stmt.step()
        }
      }
    return _functionResult
  }

  /**
   * Removes each foryou_news row whose res_id equals the news_id of a news_list row with
   * read_state 1. For example, with read rows 7 and 9, entries with res_id 7 or 9 go and the rest
   * stay.
   */
  public override suspend fun deleteNews() {
    val _functionResult: Unit = performSuspending(__db, false,
        true) PerformBlock@ { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM foryou_news where res_id in (select news_id from news_list where read_state=1)")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    return _functionResult
  }

  /**
   * All records go through one adapter call within a single write transaction, so a failure rolls
   * the whole batch back.
   */
  public override suspend fun saveAll(records: List<ForyouNews>) {
    val _functionResult: Unit = performSuspending(__db, false,
        true) PerformBlock@ { _connection ->
        insertAdapter.insert(_connection, records)
      }
    return _functionResult
  }

  /**
   * bathNewsId is matched against res_id. Only the first matching row is read, and null is
   * returned when none exists.
   */
  public override suspend fun findById(bathNewsId: Int): ForyouNews? {
    val _functionResult: ForyouNews? = performSuspending(__db,
        true, false) PerformBlock@ { _connection ->
        val _stmtResult: ForyouNews? = _connection.prepare("SELECT * FROM foryou_news where res_id=?").use PrepareBlock@ {
          _stmt ->
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, bathNewsId.toLong())
          val _columnIndexOfNewsId: Int = getColumnIndexOrThrow(_stmt, "news_id")
          val _columnIndexOfGroup: Int = getColumnIndexOrThrow(_stmt, "group")
          val _columnIndexOfResId: Int = getColumnIndexOrThrow(_stmt, "res_id")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _result: ForyouNews?
          if (_stmt.step()) {
            val _item: ForyouNews
            val _tmpNewsId: Long
            _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
            val _tmpGroup: Int
            _tmpGroup = _stmt.getLong(_columnIndexOfGroup).toInt()
            val _tmpResId: Int
            _tmpResId = _stmt.getLong(_columnIndexOfResId).toInt()
            _item = ForyouNews(_tmpNewsId,_tmpGroup,_tmpResId)
            _item.id = _stmt.getLong(_columnIndexOfId)
            _result = _item
          } else {
            _result = null
          }
          _result
        }
        _stmtResult
      }
    return _functionResult
  }
}
