/*
 * Function that sets last_read_time on the news row matching newsId; if no row matches, nothing
 * changes.
 */
package app.news.db

import androidx.sqlite.SQLiteConnection

class UpdateReadTimeTransaction(
    private val readTime: Long,
    private val newsId: Long
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(connection: SQLiteConnection) {
        val statement = connection.prepare("UPDATE news SET last_read_time = ? WHERE news_id = ?")
        try {
            statement.bindLong(1, readTime)
            statement.bindLong(2, newsId)
            statement.step()
        } finally {
            statement.close()
        }

    }
}
