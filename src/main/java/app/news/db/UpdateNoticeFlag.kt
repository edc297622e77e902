/*
 * Sets notice_flag on notice rows matching both commentId and replyId. The three parameters are
 * bound in placeholder order, and the statement is closed in finally.
 */
package app.news.db

import androidx.sqlite.SQLiteConnection

class UpdateNoticeFlag(
    val flag: Int,
    val commentId: Long,
    val replyId: Long,
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(connection: SQLiteConnection): Unit {
        val statement = connection.prepare("UPDATE notice SET notice_flag = ? WHERE comment_id = ? AND reply_id = ?")
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, flag.toLong())
            _argIndex = 2
            statement.bindLong(_argIndex, commentId)
            _argIndex = 3
            statement.bindLong(_argIndex, replyId)
            // Every row with that comment and reply pair is updated, and a pair with no match
            // changes nothing.
            statement.step()
        } finally {
            statement.close()
        }
    }
}
