/*
 * Deletes every favor_news row whose type equals the given value, binding it as the single
 * parameter and closing the statement in finally even when step throws.
 */
package app.news.db

import androidx.sqlite.SQLiteConnection

class DeleteFavorNewsByType(
    val type: Int,
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(connection: SQLiteConnection): Unit {
        val statement = connection.prepare("DELETE FROM favor_news where type =?")
        try {
            var _argIndex = 1
            statement.bindLong(_argIndex, type.toLong())
            statement.step()
        } finally {
            statement.close()
        }
    }
}
