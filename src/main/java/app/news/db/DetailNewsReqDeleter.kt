/*
 * Deletes every detail_news_req_record row whose detail_news_id equals newsId and whose type
 * matches, as a block run against a given SQLite connection, closing the statement in a finally
 * block.
 */
package app.news.db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

public class DetailNewsReqDeleter(
  public val newsId: Long,
  public val type: String,
) : Function1<SQLiteConnection, Unit> {
  public override operator fun invoke(_connection: SQLiteConnection) {
    val _sql: String = "DELETE FROM detail_news_req_record WHERE detail_news_id = ? AND type = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, newsId)
      _argIndex = 2
      _stmt.bindText(_argIndex, type)
      // A single step runs the DELETE; when no row matches, nothing is removed and no error is
      // raised.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
