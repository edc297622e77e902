/*
 * Stores and reads city_news rows for NewsDao through the Room database held in __db. Every method
 * hands its SQL to performSuspending: reads run read-only outside a transaction, while deletes and
 * inserts run as writes inside one. Inserts go through insertAdapter, whose bind order must match
 * the column list in its INSERT statement. Rows read back are rebuilt as CityNews, with id set
 * after construction.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.CityNews

class CityNewsDaoImpl(
  public val `__db`: RoomDatabase,
) : NewsDao {
  /** The insert adapter under the name the insert block (app.callbacks2.DispatchLambda, 3) reads. */
  public val __insertionAdapterOfCityNews get() = insertAdapter

  /**
   * Reusable insert adapter; insertAll and __insertionAdapterOfCityNews both use this one
   * instance.
   */
  public val insertAdapter: EntityInsertAdapter<CityNews> =
      object : EntityInsertAdapter<CityNews>() {
    // OR REPLACE makes a row that clashes on a key replace the stored one. nullif turns an id of 0
    // into NULL, so new entities with id 0 do not write the literal value 0 into id.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `city_news` (`news_id`,`city_name`,`res_id`,`id`) VALUES (?,?,?,nullif(?, 0))"

    protected override fun bind(statement: SQLiteStatement, entity: CityNews) {
      statement.bindLong(1, entity.newsId)
      statement.bindText(2, entity.cityName)
      statement.bindLong(3, entity.resId.toLong())
      statement.bindLong(4, entity.id)
    }
  }

  /**
   * Returns at most limit rows for one city, lowest res_id first. For example, limit 10 with 25
   * matching rows gives the 10 smallest res_id values, and a city with no rows gives an empty
   * list.
   */
  public override suspend fun loadNewsPage(cityName: String, limit: Int): List<CityNews> {
    val _functionResult: List<CityNews> = performSuspending(__db,
        true, false) PerformBlock@ { _connection ->
        val _stmtResult: List<CityNews> = _connection.prepare("SELECT * FROM city_news where city_name=? ORDER BY res_id ASC LIMIT ?").use PrepareBlock@ {
          _stmt ->
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, cityName)
          _argIndex = 2
          _stmt.bindLong(_argIndex, limit.toLong())
          val _columnIndexOfNewsId: Int = getColumnIndexOrThrow(_stmt, "news_id")
          val _columnIndexOfCityName: Int = getColumnIndexOrThrow(_stmt, "city_name")
          val _columnIndexOfResId: Int = getColumnIndexOrThrow(_stmt, "res_id")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _result: MutableList<CityNews> = mutableListOf()
          while (_stmt.step()) {
            val _item: CityNews
            val _tmpNewsId: Long
            _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
            val _tmpCityName: String
            _tmpCityName = _stmt.getText(_columnIndexOfCityName)
            val _tmpResId: Int
            // res_id is stored as an integer and narrowed with toInt, so only values within Int
            // range come back unchanged.
            _tmpResId = _stmt.getLong(_columnIndexOfResId).toInt()
            _item = CityNews(_tmpNewsId,_tmpCityName,_tmpResId)
            _item.id = _stmt.getLong(_columnIndexOfId)
            _result.add(_item)
          }
          _result
        }
        _stmtResult
      }
    return _functionResult
  }

  /**
   * category is compared with city_name, so this removes one city's rows; nothing happens when no
   * row matches.
   */
  public override suspend fun deleteByCategory(category: String) {
    val _functionResult: Unit = performSuspending(__db, false,
        true) PerformBlock@ { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM city_news WHERE city_name = ?")
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, category)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    return _functionResult
  }

  public override suspend fun deleteAll() {
    val _functionResult: Unit = performSuspending(__db, false,
        true) PerformBlock@ { _connection ->
        _connection.prepare("DELETE FROM city_news").use PrepareBlock@ {
          _stmt ->
          _stmt.step()
        }
      }
    return _functionResult
  }

  public override suspend fun insertAll(newsList: ArrayList<CityNews>) {
    val _functionResult: Unit = performSuspending(__db, false,
        true) PerformBlock@ { _connection ->
        insertAdapter.insert(_connection, newsList)
      }
    return _functionResult
  }
}
