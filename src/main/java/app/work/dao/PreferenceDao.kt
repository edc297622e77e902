/*
 * Reads and writes long values in the Preference table keyed by `key`, and the write goes through
 * preferenceInsertAdapter.
 */
package app.work.dao

import androidx.work.impl.WorkDatabase_Impl
import androidx.room.RoomSQLiteQuery

class PreferenceDao(val database: WorkDatabase_Impl) {
  val preferenceInsertAdapter: PreferenceInsertAdapter = PreferenceInsertAdapter(database)  

  fun getLongValue(key: String): Long? {
    val query =
        RoomSQLiteQuery.acquire(
        "SELECT long_value FROM Preference where `key`=?", 1)
    var _argIndex = 1
    query.bindString(_argIndex, key)
    var db = database
    db.b()
    var colIndex = 0
    var _cu = androidx.room.util.query(db, query, false, null)
    try {
        var _result : Long?
        when  {
          _cu.moveToFirst() -> {
            // Both a missing key and a stored NULL return null, and the isNull check keeps a NULL
            // from being read through getLong.
            if(_cu.isNull(0)) {
              _result = null
            } else  {
              colIndex = 0
              val __tmpCol = _cu.getLong(colIndex)
              _result = __tmpCol
            }
          }
          else -> _result = null
        }
        return _result
    } finally {
      _cu.close()
      query.release()
    }
  }

  fun insertPreference(preference: Preference) {
    var db = database
    db.b()
    db.c()
    try {
      // q() is reached only if insert returns normally, while n() runs in every case.
      preferenceInsertAdapter.insert(preference)
      db.q()
    } finally {
      db.n()
    }
  }
}
