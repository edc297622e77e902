/*
 * Sets is_interest to 1 on news rows with the given news_id whose type differs from the given
 * type, as a block run against a SQLite connection.
 */
package app.news.db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

public class NewsInterestUpdater(
  public val newsId: Long,
  public val type: String,
) : Function1<SQLiteConnection, Unit> {
  public override operator fun invoke(_connection: SQLiteConnection) {
    val _sql: String = "UPDATE news SET is_interest =? WHERE news_id = ? AND type != ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The 1 is a bound constant, not a field, so this block can only set the flag, never clear
      // it.
      _stmt.bindLong(_argIndex, 1L)
      _argIndex = 2
      _stmt.bindLong(_argIndex, newsId)
      _argIndex = 3
      _stmt.bindText(_argIndex, type)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
