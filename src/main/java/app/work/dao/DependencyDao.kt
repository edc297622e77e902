/*
 * Runs read queries on the dependency table. Each query binds its single argument, with null
 * binding SQL NULL, and then reads the cursor. A finally block closes the cursor and releases the
 * pooled RoomSQLiteQuery, so both are freed even when reading throws.
 */
package app.work.dao

import androidx.work.impl.WorkDatabase_Impl
import androidx.room.RoomSQLiteQuery

class DependencyDao(val database: WorkDatabase_Impl) {
  val dependencyInsertAdapter: DependencyInsertAdapter = DependencyInsertAdapter(database)  

  fun getDependentWorkIds(prerequisiteId: String?):
      ArrayList<String> {
    val query =
        RoomSQLiteQuery.acquire(
        "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
    var _argIndex = 1
    // With null, prerequisite_id=NULL matches no row in SQL, so the result is an empty list.
    if(prerequisiteId == null) {
      query.bindNull(_argIndex)
    } else  {
      query.bindString(_argIndex, prerequisiteId)
    }
    var db = database
    db.b()
    var colIndex = 0
    var _cu = androidx.room.util.query(db, query, false, null)
    try {
        var _result = ArrayList<String>(_cu.count)
        while(_cu.moveToNext()) {
          var _item: String
          colIndex = 0
          _item = _cu.getString(colIndex)
          _result.add(_item)
        }
        return _result
    } finally {
      _cu.close()
      query.release()
    }
  }

  fun hasCompletedAllPrerequisites(workSpecId: String?): Boolean {
    // COUNT(*)=0 yields 1 only when no prerequisite of this work is in a workspec whose state is
    // not 2. For example, prerequisites in states 2 and 2 give a count of 0 and true, and states 2
    // and 0 give a count of 1 and false. Work with no dependency rows, including a null
    // workSpecId, gives true.
    val query =
        RoomSQLiteQuery.acquire(
        "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)", 1)
    var _argIndex = 1
    if(workSpecId == null) {
      query.bindNull(_argIndex)
    } else  {
      query.bindString(_argIndex, workSpecId)
    }
    var db = database
    db.b()
    var colIndex = 0
    var _cu = androidx.room.util.query(db, query, false, null)
    try {
        var _result : Boolean
        when  {
          _cu.moveToFirst() -> {
            colIndex = 0
            val __tmpCol = _cu.getInt(colIndex)
            _result = __tmpCol != 0
          }
          else -> _result = false
        }
        return _result
    } finally {
      _cu.close()
      query.release()
    }
  }
}
