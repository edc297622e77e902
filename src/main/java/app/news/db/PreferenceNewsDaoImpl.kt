/*
 * Implements PreferenceNewsDao over the Room database in __db. Each method passes its work to
 * performSuspending, reading read-only without a transaction and writing inside one. Inserts use
 * insertAdapter, and reads rebuild PreferenceNews objects, setting id after the constructor
 * because it is not a constructor argument.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.PreferenceNews

class PreferenceNewsDaoImpl(
  public val `__db`: RoomDatabase,
) : PreferenceNewsDao {
  /**
   * The binding order news_id, category_id, category_name, res_id, id must track the column list.
   * An id of 0 is sent as NULL via nullif, and a row clashing on a key is replaced.
   */
  public val insertAdapter: EntityInsertAdapter<PreferenceNews> = object :
      EntityInsertAdapter<PreferenceNews>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `preference_news` (`news_id`,`category_id`,`category_name`,`res_id`,`id`) VALUES (?,?,?,?,nullif(?, 0))"

    protected override fun bind(statement: SQLiteStatement, entity: PreferenceNews) {
      statement.bindLong(1, entity.newsId)
      statement.bindLong(2, entity.categoryId.toLong())
      statement.bindText(3, entity.categoryName)
      statement.bindLong(4, entity.resId.toLong())
      statement.bindLong(5, entity.id)
    }
  }

  /**
   * Returns all rows of one category ordered by res_id. For example, rows with res_id 30, 10 and
   * 20 in category 2 come back as 10, 20, 30, and an unknown category gives an empty list.
   */
  public override suspend fun getPreferenceNewsByCategory(category: Int): List<PreferenceNews> {
    val _functionResult: List<PreferenceNews> = performSuspending(__db,
        true, false) PerformBlock@ { _connection ->
        val _stmtResult: List<PreferenceNews> = _connection.prepare("SELECT * FROM preference_news where category_id=? order by res_id asc").use PrepareBlock@ {
          _stmt ->
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, category.toLong())
          // Columns are located by name, so SELECT * works whatever the table's column order, and
          // a missing column throws before any row is read.
          val _columnIndexOfNewsId: Int = getColumnIndexOrThrow(_stmt, "news_id")
          val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
          val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "category_name")
          val _columnIndexOfResId: Int = getColumnIndexOrThrow(_stmt, "res_id")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _result: MutableList<PreferenceNews> = mutableListOf()
          while (_stmt.step()) {
            val _item: PreferenceNews
            val _tmpNewsId: Long
            _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
            val _tmpCategoryId: Int
            // category_id and res_id are narrowed from Long with toInt, so only values in Int
            // range read back as stored.
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
            val _tmpCategoryName: String
            _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
            val _tmpResId: Int
            _tmpResId = _stmt.getLong(_columnIndexOfResId).toInt()
            _item = PreferenceNews(_tmpNewsId,_tmpCategoryId,_tmpCategoryName,_tmpResId)
            _item.id = _stmt.getLong(_columnIndexOfId)
            _result.add(_item)
          }
          _result
        }
        _stmtResult
      }
    return _functionResult
  }

  public override suspend fun insertPreferenceNewsList(RecordList: List<PreferenceNews>) {
    val _functionResult: Unit = performSuspending(__db, false,
        true) PerformBlock@ { _connection ->
        insertAdapter.insert(_connection, RecordList)
      }
    return _functionResult
  }

  /**
   * The finally block closes the statement even when step throws.
   */
  public override suspend fun clearPreferenceNews() {
    val _functionResult: Unit = performSuspending(__db, false,
        true) PerformBlock@ { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM preference_news")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    return _functionResult
  }

  /**
   * Removes rows whose res_id equals beforeTime. For example, 5 removes only rows with res_id 5,
   * and no match leaves the table as it is.
   */
  public override suspend fun deletePreferenceNews(beforeTime: Int) {
    val _functionResult: Unit = performSuspending(__db, false,
        true) PerformBlock@ { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM preference_news WHERE res_id = ?")
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, beforeTime.toLong())
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    return _functionResult
  }
}
