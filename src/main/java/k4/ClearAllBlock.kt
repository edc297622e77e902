package k4

import androidx.sqlite.SQLiteConnection

/**
 * The shortened write blocks two DAOs run on their connection: kind 1 resets follow_news's
 * AUTOINCREMENT counter (FollowNewsDaoImpl.clearAll), kind 2 deletes every news row
 * (NewsDaoImpl.deleteAllNews).
 */
class ClearAllBlock(private val kind: Int) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        val sql = when (kind) {
            1 -> "UPDATE sqlite_sequence SET seq = 0 WHERE name='follow_news'"
            else -> "DELETE FROM news"
        }
        connection.prepare(sql).use { it.step() }
    }
}
