/*
 * Sets the followed value on every news row with one media_id, on a connection the caller
 * supplies. For example, followed 1 with mediaId 42 marks all of that media's news.
 */
package app.news.db

import androidx.sqlite.SQLiteConnection

class NewsFollowedUpdater(
  public val followed: Int,
  public val mediaId: Int,
) : Function1<SQLiteConnection, Unit> {
  public override operator fun invoke(_connection: SQLiteConnection) {
    val _sql: String = "UPDATE news SET followed = ? WHERE media_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, followed.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, mediaId.toLong())
      _stmt.step()
    }
  }
}
