/*
 * Deletes all media_news_v2 rows that match both mediaId and newsType. If no row matches, nothing
 * changes.
 */
package app.news.db

import androidx.sqlite.SQLiteConnection

class MediaNewsDeleteQuery(
    val mediaId: Int,
    val newsType: Int
): (SQLiteConnection) -> Unit {

    override fun invoke(connection: SQLiteConnection) {
        val _sql = "DELETE FROM media_news_v2 WHERE media_id =? AND type = ?"
        val _stmt = connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, mediaId.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, newsType.toLong())
            // A single step runs the delete, and the finally block closes the statement even if
            // binding or stepping throws.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}
