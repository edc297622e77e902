/*
 * Handles a Boolean at index 0 with only a type check; any other index resets the video_news entry
 * in SQLite's sqlite_sequence table on the given connection.
 */
package app.event

import androidx.sqlite.SQLiteConnection

class ResetVideoSequenceHandler(val index: Int) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (index) {
            0 -> {
                it as Boolean
            }
            else -> {
                val db = it as SQLiteConnection
                // Restarts the autoincrement counter of the video_news table
                val statement = db.prepare("UPDATE sqlite_sequence SET seq = 0 WHERE name='video_news'")
                try {
                    // finally closes the statement even when step throws.
                    statement.step()
                } finally {
                    statement.close()
                }
            }
        }
    }
}
