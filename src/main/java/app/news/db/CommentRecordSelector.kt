/*
 * Runs one query for comment_record rows matching three ids on a connection supplied by the
 * caller, and maps each row to a CommentRecord. As a Function1 over SQLiteConnection, it holds its
 * arguments as fields and opens no transaction itself.
 */
package app.news.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.telrenia.android.localnews.model.CommentRecord

class CommentRecordSelector(
  public val commentId: Long,
  public val recommendId: Long,
  public val replyId: Long,
) : Function1<SQLiteConnection, List<CommentRecord>> {
  public override operator fun invoke(_connection: SQLiteConnection): List<CommentRecord> {
    val _sql: String = "SELECT * FROM comment_record WHERE news_id =? and recommend_id=? and reply_id=?"
    // use closes the prepared statement when the block ends, also when a bind or read throws.
    return _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // commentId is bound to news_id, recommendId to recommend_id and replyId to reply_id, in
      // that placeholder order.
      _stmt.bindLong(_argIndex, commentId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, recommendId)
      _argIndex = 3
      _stmt.bindLong(_argIndex, replyId)
      val _columnIndexOfNewsId: Int = getColumnIndexOrThrow(_stmt, "news_id")
      val _columnIndexOfRecommendId: Int = getColumnIndexOrThrow(_stmt, "recommend_id")
      val _columnIndexOfReplyId: Int = getColumnIndexOrThrow(_stmt, "reply_id")
      val _columnIndexOfShow: Int = getColumnIndexOrThrow(_stmt, "show")
      val _columnIndexOfLike: Int = getColumnIndexOrThrow(_stmt, "like")
      val _result: MutableList<CommentRecord> = mutableListOf()
      // Every matching row is added in the order SQLite returns them; no match gives an empty
      // list.
      while (_stmt.step()) {
        val _item: CommentRecord
        val _tmpNewsId: Long
        _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
        val _tmpRecommendId: Long
        _tmpRecommendId = _stmt.getLong(_columnIndexOfRecommendId)
        val _tmpReplyId: Long
        _tmpReplyId = _stmt.getLong(_columnIndexOfReplyId)
        val _tmpShow: Int
        _tmpShow = _stmt.getLong(_columnIndexOfShow).toInt()
        val _tmpLike: Int
        _tmpLike = _stmt.getLong(_columnIndexOfLike).toInt()
        _item = CommentRecord(_tmpNewsId,_tmpRecommendId,_tmpReplyId,_tmpShow,_tmpLike)
        _result.add(_item)
      }
      _result
    }
  }
}
