/*
 * Deletes every election_news row whose type equals the constructor value, then closes the
 * prepared statement in finally.
 */
package app.news.db
import androidx.sqlite.SQLiteConnection

class DeleteElectionNewsByType(private val type: Int) : (Any?) -> Unit {
    override fun invoke(db: Any?) {
        val _stmt = (db as SQLiteConnection).prepare("DELETE FROM election_news where type =?")
        try {
            var _argIndex = 1
            _stmt.bindLong(_argIndex, type.toLong())
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}
