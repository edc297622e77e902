/*
 * Room DAO for resident_push that inserts through ResidentPushInsertAdapter and deletes or resets
 * rows with fixed SQL. Each call runs in its own read-write transaction via performSuspending.
 */
package app.news.db

import com.telrenia.android.localnews.model.ResidentPush
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

public class ResidentPushDaoImpl(
  __db: RoomDatabase,
) : ResidentPushDao {
  private val __db: RoomDatabase

  private val __insertAdapter: EntityInsertAdapter<ResidentPush>
  /**
   * Returns the same adapter instance that insert uses.
   */
  val insertAdapter: EntityInsertAdapter<ResidentPush> get() = __insertAdapter

  init {
    this.__db = __db
    this.__insertAdapter = ResidentPushInsertAdapter()
  }

  public override suspend fun insert(residentPush: ResidentPush): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapter.insert(_connection, residentPush)
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM resident_push"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * The one id is bound to both placeholders, so a row is deleted if either its news_id or its id
   * equals it. One call can therefore remove several rows.
   */
  public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM resident_push where news_id=? or id=?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Clears push_shown on every row without deleting any.
   */
  public override suspend fun resetShown(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE resident_push SET push_shown = 0"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }
}
