/*
 * Keeps the SystemIdInfo rows that pair a work_spec_id with an integer system_id. It can look one
 * up, insert one through systemIdInsertAdapter, or delete by work_spec_id with the reusable
 * systemIdDeleteQuery statement. Each method calls database.b() first and releases what it
 * acquired in a finally block.
 */
package app.work.dao

import androidx.work.impl.WorkDatabase_Impl
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

class SystemIdInfoDao(val database: WorkDatabase_Impl) {
  val systemIdInsertAdapter: SystemIdInfoInsertAdapter = SystemIdInfoInsertAdapter(database)  

  val systemIdDeleteQuery: SystemIdInfoDeleteQuery = SystemIdInfoDeleteQuery(database)  

  fun getSystemIdInfo(workSpecId: String?): SystemIdInfo? {
    val _sql =
        "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?"
    var _statement = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex = 1
    if(workSpecId == null) {
      _statement.bindNull(_argIndex)
    } else  {
      _statement.bindString(_argIndex, workSpecId)
    }
    var db = database
    db.b()
    var colIndex = 0
    var _cursor = query(db, _statement, false, null)
    try {
        // Column positions come from the aliased names, and getColumnIndexOrThrow throws if either
        // column is absent.
        var workSpecIdIndex = getColumnIndexOrThrow(_cursor, "work_spec_id")
        val systemIdIndex = getColumnIndexOrThrow(_cursor, "system_id")
        var _result : SystemIdInfo?
        when  {
          // Only the first matching row is read. No match, including a null workSpecId that
          // matches nothing, gives null.
          _cursor.moveToFirst() -> {
            var _tmpWorkSpecId: String
            _tmpWorkSpecId = _cursor.getString(workSpecIdIndex)
            var _tmpSystemId: Int
            _tmpSystemId = _cursor.getInt(systemIdIndex)
            _result = SystemIdInfo(_tmpWorkSpecId,_tmpSystemId)
          }
          else -> _result = null
        }
        return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  fun insertSystemIdInfo(info: SystemIdInfo) {
    var db = database
    db.b()
    db.c()
    try {
      systemIdInsertAdapter.insert(info)
      db.q()
    } finally {
      db.n()
    }
  }

  fun removeSystemIdInfo(workSpecId: String?) {
    var db = database
    db.b()
    val _stmt = systemIdDeleteQuery.a()
    var _argIndex = 1
    // The argument is bound before c() runs, and the statement is handed back through c(_stmt)
    // after n() in the finally block, even when D() throws.
    if(workSpecId == null) {
      _stmt.e(_argIndex)
    } else  {
      _stmt.M(_argIndex, workSpecId)
    }

    db.c()
    try {
      _stmt.D()
      db.q()
    } finally {
      db.n()
      systemIdDeleteQuery.c(_stmt)
    }
  }
}
