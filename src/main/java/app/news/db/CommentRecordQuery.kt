/*
 * Reads every comment_record row that matches both a news id and a recommend id and returns them
 * as a CommentRecord list, in the order SQLite yields them. Calling the object with a connection
 * prepares the query, binds the two ids, finds each column position by name, maps each row and
 * closes the statement in finally.
 */
package app.news.db

import com.telrenia.android.localnews.model.CommentRecord

internal class CommentRecordQuery(
  private val newsId: Long,
  private val recommendId: Long,
) : Function1<androidx.sqlite.SQLiteConnection, java.util.ArrayList<CommentRecord>> {
  override operator fun invoke(_connection: androidx.sqlite.SQLiteConnection):
      java.util.ArrayList<CommentRecord> {
    val _stmt: androidx.sqlite.SQLiteStatement = _connection.prepare("SELECT * FROM comment_record WHERE news_id =? and recommend_id=?")
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, newsId)
      // Parameters are 1-based and bound in the order the placeholders appear: news_id first, then
      // recommend_id.
      _argIndex = 2
      _stmt.bindLong(_argIndex, recommendId)
      val _cursorIndexOfNewsId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "news_id")
      val _cursorIndexOfRecommendId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "recommend_id")
      val _cursorIndexOfReplyId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "reply_id")
      val _cursorIndexOfShow: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "show")
      val _cursorIndexOfLike: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "like")
      val _result: java.util.ArrayList<CommentRecord> =
          java.util.ArrayList<CommentRecord>()
      while (_stmt.step()) {
        val _item: CommentRecord
        val _tmpNewsId: Long
        _tmpNewsId = _stmt.getLong(_cursorIndexOfNewsId)
        val _tmpRecommendId: Long
        _tmpRecommendId = _stmt.getLong(_cursorIndexOfRecommendId)
        val _tmpReplyId: Long
        _tmpReplyId = _stmt.getLong(_cursorIndexOfReplyId)
        val _tmpShow: Int
        // show and like are read as Long and narrowed with toInt, which keeps only the low 32
        // bits; reply_id stays Long.
        _tmpShow = _stmt.getLong(_cursorIndexOfShow).toInt()
        val _tmpLike: Int
        _tmpLike = _stmt.getLong(_cursorIndexOfLike).toInt()
        _item = CommentRecord(_tmpNewsId,_tmpRecommendId,_tmpReplyId,_tmpShow,_tmpLike)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
