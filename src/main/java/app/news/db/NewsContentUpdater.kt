/*
 * Writes full text and media details into the news row with the given news_id, on a connection the
 * caller supplies; no row changes when the id is absent.
 */
package app.news.db

import androidx.sqlite.SQLiteConnection

class NewsContentUpdater(
  public val fullContent: String,
  public val mediaHomeUrl: String,
  public val mediaName: String,
  public val mediaIconUrl: String,
  public val newsId: Long,
) : Function1<SQLiteConnection, Unit> {
  public override operator fun invoke(_connection: SQLiteConnection) {
    val _sql: String = "UPDATE news SET full_content = ?, media_home_url =?, media_name =?, media_icon_url=? WHERE news_id = ?"
    // Binding order follows the placeholders: four texts, then news_id. use closes the statement
    // afterwards.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, fullContent)
      _argIndex = 2
      _stmt.bindText(_argIndex, mediaHomeUrl)
      _argIndex = 3
      _stmt.bindText(_argIndex, mediaName)
      _argIndex = 4
      _stmt.bindText(_argIndex, mediaIconUrl)
      _argIndex = 5
      _stmt.bindLong(_argIndex, newsId)
      _stmt.step()
    }
  }
}
