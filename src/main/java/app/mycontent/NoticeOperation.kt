/*
 * Runs one notice action against whatever receiver it is invoked with, chosen by type: a network
 * request or a database update.
 */
package app.mycontent

import app.api.NewsApi
import androidx.sqlite.SQLiteConnection as SqlConnection

class NoticeOperation(private val id: Long, private val type: Int) :
    Function1<Any, Any> {

    // type 0 requests the UGC detail; any other type marks the notice as read
    override fun invoke(p1: Any): Any {
        return when (type) {
            // p1 must match the branch, a NewsApi here and an SQLite connection otherwise, or the
            // cast throws ClassCastException.
            0 -> (p1 as NewsApi).getUgcDetail(
                hashMapOf<String, Any>(
                    "news_id" to id.toString()
                )
            )
            else -> {
                val statement = (p1 as SqlConnection).prepare("UPDATE notice SET is_read = 1 WHERE id = ?")
                try {
                    statement.bindLong(1, id)
                    statement.step()
                } finally {
                    // Closed in finally so the statement is released even when binding or stepping
                    // throws.
                    statement.close()
                }
                Unit
            }
        }
    }
}
