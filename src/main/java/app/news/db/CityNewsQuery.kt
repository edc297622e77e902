/*
 * Reads the city_news rows for one city, capped at limit rows, and turns each row into a CityNews.
 * The caller passes the SQLiteConnection as the Any? argument and gets back a MutableList, which
 * is empty when no row matches.
 */
package app.news.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.CityNews

class CityNewsQuery(val cityName: String,
    val limit: Int,) : Function1<Any?, Any?> {
  override fun invoke(_connection: Any?): Any? {
    val _connection = _connection as SQLiteConnection
    // Both placeholders are bound by position: 1 is the city name and 2 is the limit. In SQLite a
    // negative LIMIT means no cap.
    val _sql: String = "SELECT * FROM city_news WHERE city_name =? LIMIT ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, cityName)
      _argIndex = 2
      _stmt.bindLong(_argIndex, limit.toLong())
      val _columnIndexOfNewsId: Int = getColumnIndexOrThrow(_stmt, "news_id")
      val _columnIndexOfCityName: Int = getColumnIndexOrThrow(_stmt, "city_name")
      val _columnIndexOfResId: Int = getColumnIndexOrThrow(_stmt, "res_id")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _result: MutableList<CityNews> = mutableListOf<CityNews>()
      while (_stmt.step()) {
        val _item: CityNews
        val _tmpNewsId: Long
        _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
        val _tmpCityName: String
        _tmpCityName = _stmt.getText(_columnIndexOfCityName)
        val _tmpResId: Int
        _tmpResId = _stmt.getLong(_columnIndexOfResId).toInt()
        _item = CityNews(_tmpNewsId,_tmpCityName,_tmpResId)
        // id is not a CityNews constructor argument, so it is set on the finished object.
        _item.id = _stmt.getLong(_columnIndexOfId)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
