/*
 * Sets notice_flag on every notice row with this commentId, whatever its reply_id, so it touches
 * more rows than UpdateNoticeFlag does for the same comment. The statement is closed in finally.
 */
package app.news.db

import androidx.sqlite.SQLiteConnection

class UpdateNoticeFlagByComment(
    val flag: Int,
    val commentId: Long,
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(connection: SQLiteConnection): Unit {
        val statement = connection.prepare("UPDATE notice SET notice_flag = ? WHERE comment_id = ?")
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, flag.toLong())
            _argIndex = 2
            statement.bindLong(_argIndex, commentId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
