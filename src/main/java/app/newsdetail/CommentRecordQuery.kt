/*
 * Works as a two-mode function chosen by type. With type 0 it takes a NewsApi and returns a
 * suspend lambda that requests comment info for one news id. With any other type it takes a SQLite
 * connection and reads every comment_record row for that id into CommentRecord objects. The caller
 * must pass the object that matches the mode, because each branch casts its input without checking
 * it.
 */
package app.newsdetail

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.api.NewsApi
import com.telrenia.android.localnews.model.CommentRecord

class CommentRecordQuery(
    private val newsId: Long,
    private val type: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                val api = value as NewsApi
                val params = HashMap<String, Any>()
                params["news_id"] = newsId
                // The request is built here and run by whoever resumes it.
                return suspend { api.queryCommentInfo(params) }
            }
            else -> {
                val connection = value as SQLiteConnection
                // The news id is bound to the single placeholder. The finally block closes the
                // statement even when a column lookup or step throws.
                val statement = connection.prepare("SELECT * FROM comment_record WHERE news_id =?")
                try {
                    statement.bindLong(1, newsId)
                    // Column indexes are looked up by name once, before the loop, so a missing
                    // column throws before any row is read.
                    val newsIdIndex = getColumnIndexOrThrow(statement, "news_id")
                    val recommendIdIndex = getColumnIndexOrThrow(statement, "recommend_id")
                    val replyIdIndex = getColumnIndexOrThrow(statement, "reply_id")
                    val showIndex = getColumnIndexOrThrow(statement, "show")
                    val likeIndex = getColumnIndexOrThrow(statement, "like")
                    val records = ArrayList<CommentRecord>()
                    while (statement.step()) {
                        val recordNewsId = statement.getLong(newsIdIndex)
                        val recommendId = statement.getLong(recommendIdIndex)
                        val replyId = statement.getLong(replyIdIndex)
                        // show and like are stored as integers and narrowed from Long to Int.
                        val show = statement.getLong(showIndex).toInt()
                        val like = statement.getLong(likeIndex).toInt()
                        records.add(CommentRecord(recordNewsId, recommendId, replyId, show, like))
                    }
                    // When no row matches, this returns an empty list, not null.
                    return records
                } finally {
                    statement.close()
                }
            }
        }
    }
}
