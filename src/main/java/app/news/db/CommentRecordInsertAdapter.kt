/*
 * Writes one CommentRecord into comment_record: Room prepares the SQL from createQuery and calls
 * bind to fill its five placeholders from the entity's fields.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.CommentRecord

class CommentRecordInsertAdapter : EntityInsertAdapter<CommentRecord>() {

    /**
     * OR REPLACE makes a row that clashes with an existing key or unique constraint replace the
     * old row instead of failing.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `comment_record` (`news_id`,`recommend_id`,`reply_id`,`show`,`like`) VALUES (?,?,?,?,?)"

    /**
     * Placeholders are 1-based and follow the column order in the SQL above, so reordering either
     * side misaligns values.
     */
    override fun bind(statement: SQLiteStatement, entity: CommentRecord) {
        statement.bindLong(1, entity.newsId)
        statement.bindLong(2, entity.recommendId)
        statement.bindLong(3, entity.replyId)
        statement.bindLong(4, entity.show.toLong())
        statement.bindLong(5, entity.like.toLong())
    }
}
