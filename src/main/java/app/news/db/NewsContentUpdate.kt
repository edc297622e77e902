/*
 * Writes fetched article details into the news row matched by news_id, replacing the full content,
 * the media fields, the source title and the link in one UPDATE. The caller supplies the
 * SQLiteConnection as the invoke argument.
 */
package app.news.db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.Unit

class NewsContentUpdate(
    val fullContent: String,
    val mediaHomeUrl: String,
    val mediaName: String,
    val mediaIconUrl: String,
    val newsSourceTitle: String,
    val linkUrl: String,
    val newsId: Long,) :
    Function1<Any?, Unit> {
  override fun invoke(_connection: Any?) {
    val _connection = _connection as SQLiteConnection
    val _sql: String =
        "UPDATE news SET full_content = ?, media_home_url =?, media_name =?, media_icon_url=?, news_source_title =?, link_url =? WHERE news_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Binding order must follow the placeholders in _sql: six texts in SET order, then news_id
      // as the seventh. A news_id with no matching row updates nothing and raises no error.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, fullContent)
      _argIndex = 2
      _stmt.bindText(_argIndex, mediaHomeUrl)
      _argIndex = 3
      _stmt.bindText(_argIndex, mediaName)
      _argIndex = 4
      _stmt.bindText(_argIndex, mediaIconUrl)
      _argIndex = 5
      _stmt.bindText(_argIndex, newsSourceTitle)
      _argIndex = 6
      _stmt.bindText(_argIndex, linkUrl)
      _argIndex = 7
      _stmt.bindLong(_argIndex, newsId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
