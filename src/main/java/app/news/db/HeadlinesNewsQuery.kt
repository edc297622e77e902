/*
 * Runs one of two statements on a caller's connection, picked by operation: a capped read of
 * headlines_news or a delete from news_media_v2. The result is a List<HeadlinesNews> for the read
 * and Unit for the delete, so a caller has to cast according to the operation it passed.
 */
package app.news.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.telrenia.android.localnews.model.HeadlinesNews

class HeadlinesNewsQuery(
  public val limit: Int,
  public val operation: Int,
) : Function1<SQLiteConnection, Any?> {
  public override operator fun invoke(_connection: SQLiteConnection): Any? {
    // operation 0 reads headlines limited by the value; any other deletes the media row with that id.
    when (operation) {
      0 -> {
        // Without ORDER BY, SQLite decides which rows the cap keeps.
        val _sql: String = "SELECT * FROM headlines_news LIMIT ?"
        return _connection.prepare(_sql).use { _stmt ->
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, limit.toLong())
          val _columnIndexOfNewsId: Int = getColumnIndexOrThrow(_stmt, "news_id")
          val _columnIndexOfResId: Int = getColumnIndexOrThrow(_stmt, "res_id")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _result: MutableList<HeadlinesNews> = mutableListOf()
          while (_stmt.step()) {
            val _item: HeadlinesNews
            val _tmpNewsId: Long
            _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
            val _tmpResId: Int
            _tmpResId = _stmt.getLong(_columnIndexOfResId).toInt()
            _item = HeadlinesNews(_tmpNewsId,_tmpResId)
            _item.id = _stmt.getLong(_columnIndexOfId)
            _result.add(_item)
          }
          _result
        }
      }
      else -> {
        val _sql: String = "DELETE FROM news_media_v2 WHERE media_id =?"
        _connection.prepare(_sql).use { _stmt ->
          var _argIndex: Int = 1
          // The limit field doubles as the media id here. For example, HeadlinesNewsQuery(5, 1)
          // deletes the news_media_v2 row with media_id 5.
          _stmt.bindLong(_argIndex, limit.toLong())
          _stmt.step()
        }
        return Unit
      }
    }
  }
}
