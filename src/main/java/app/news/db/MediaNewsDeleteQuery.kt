package app.news.db

import s4.*

class MediaNewsDeleteQuery(
    val mediaId: Int,
    val newsType: Int
): (b_2) -> Unit {

    override fun invoke(connection: b_2) {
        // Removes every media_news_v2 row matching both values. Matching no rows is not an error.
        val _sql = "DELETE FROM media_news_v2 WHERE media_id =? AND type = ?"
        val _stmt = connection.s0(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.b(_argIndex, mediaId.toLong())
            _argIndex = 2
            // Bind positions follow the placeholders: media_id is 1 and type is 2.
            _stmt.b(_argIndex, newsType.toLong())
            _stmt.q0()
        } finally {
            _stmt.close()
        }
    }
}
