/*
 * Writes nine counters and the like flag of one news row in a single UPDATE keyed by news_id. It
 * is a function object whose untyped argument must be a SQLiteConnection.
 */
package app.news.db

import androidx.sqlite.SQLiteConnection

class NewsCountsUpdate(
    private val likeCount: Int,
    private val angryCount: Int,
    private val interestedCount: Int,
    private val notInterestedCount: Int,
    private val surprisedCount: Int,
    private val isLiked: Int,
    private val shareCount: Int,
    private val readCount: Int,
    private val collectionCount: Int,
    private val newsId: Long
) : (Any?) -> Any? {
    override fun invoke(connection: Any?): Any? {
        val stmt = (connection as SQLiteConnection).prepare(
            "UPDATE news SET like_count = ?, angry_count = ?, interested_count = ?, not_interested_count = ?, surprised_count = ?, is_liked=?, share_count = ?, read_count = ?, collection_count = ? WHERE news_id = ?"
        )
        try {
            // Placeholder indices are 1-based and follow the SET list, so 6 is is_liked and 10 is
            // the WHERE key; each Int is widened with toLong for bindLong.
            stmt.bindLong(1, likeCount.toLong())
            stmt.bindLong(2, angryCount.toLong())
            stmt.bindLong(3, interestedCount.toLong())
            stmt.bindLong(4, notInterestedCount.toLong())
            stmt.bindLong(5, surprisedCount.toLong())
            stmt.bindLong(6, isLiked.toLong())
            stmt.bindLong(7, shareCount.toLong())
            stmt.bindLong(8, readCount.toLong())
            stmt.bindLong(9, collectionCount.toLong())
            stmt.bindLong(10, newsId)
            // One step runs the UPDATE. A news_id matching no row changes nothing and raises no
            // error.
            stmt.step()
        } finally {
            stmt.close()
        }
        return Unit
    }
}
