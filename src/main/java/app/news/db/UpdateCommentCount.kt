/*
 * Overwrites comment_count with count on the news row matching newsId. If no row matches, nothing
 * changes, and the statement is closed in finally.
 */
package app.news.db

import androidx.sqlite.SQLiteConnection

class UpdateCommentCount(
    val count: Int,
    val newsId: Long,
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(connection: SQLiteConnection): Unit {
        val statement = connection.prepare("UPDATE news SET comment_count = ? WHERE news_id = ?")
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, count.toLong())
            _argIndex = 2
            statement.bindLong(_argIndex, newsId)
            // A single step() runs the UPDATE, and its Boolean result is ignored.
            statement.step()
        } finally {
            statement.close()
        }
    }
}
