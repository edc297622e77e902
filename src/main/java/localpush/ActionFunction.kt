package localpush

import androidx.sqlite.SQLiteConnection

/**
 * The write blocks two DAOs run on their connection: kind 2 deletes every follow_news row
 * (FollowNewsDaoImpl.deleteAll), kind 3 every pop_recommend_news row
 * (PopRecommendNewsDaoImpl.loadNewsList).
 */
class ActionFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(connection: Any?): Any? {
        val table = if (kind == 2) "follow_news" else "pop_recommend_news"
        (connection as SQLiteConnection).prepare("DELETE FROM $table").use { it.step() }
        return Unit
    }
}
