/*
 * Runs comment record reads and writes through Room's performSuspending. Each suspend method
 * builds a block that takes an SQLiteConnection and hands it to performSuspending with a read-only
 * flag and a transaction flag, so the caller suspends while Room supplies a connection and runs
 * the block on it. Only insertCommentRecord runs as a write inside a transaction; every other
 * method runs read-only without a transaction. The insert adapter is built once in init and is
 * also reachable through a second getter name.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.callbacks2.ActionLambda as NewsMediaInsertBlock
import app.newsdetail.CommentRecordQuery as CommentRecordsByNewsQuery
import com.telrenia.android.localnews.model.CommentRecord

class CommentRecordDaoImpl(val __db: RoomDatabase) : CommentRecordDao {
    val __insertAdapterOfCommentRecord: EntityInsertAdapter<CommentRecord>
    /** The insert adapter under the name the insert block (app.callbacks2.ActionLambda, 6) reads. */
    val __insertionAdapterOfCommentRecord get() = __insertAdapterOfCommentRecord
    /**
     * The adapter field is declared without an initializer, so it must be assigned here before any
     * insert block can reach it through either getter.
     */
    init {
        this.__insertAdapterOfCommentRecord = CommentRecordInsertAdapter()
    }

    public override suspend fun insertCommentRecord(record: CommentRecord) {
        // The block is given this DAO and the record; isReadOnly false with inTransaction true
        // makes Room run it on a writable connection inside a transaction, so a failure inside the
        // block rolls the insert back.
        val block: (SQLiteConnection) -> Any? = NewsMediaInsertBlock(6, this, record)
        performSuspending(this.__db, false, true, block)
    }

    public override suspend fun getCommentRecords(newsId: Long, recommendId: Long, replyId: Long): List<CommentRecord> {
        val block: (SQLiteConnection) -> List<CommentRecord> = CommentRecordSelector(newsId, recommendId, replyId)
        return performSuspending(this.__db, true, false, block)
    }

    public override suspend fun loadCommentRecords(newsId: Long): List<CommentRecord> {
        // Type 1 of app.newsdetail.CommentRecordQuery reads comment_record by news_id alone.
        val block: (SQLiteConnection) -> Any? = CommentRecordsByNewsQuery(newsId, 1)
        // The block is typed to return Any?, so the result is cast; the check only confirms a
        // List, and a wrong element type would surface only where elements are read.
        @Suppress("UNCHECKED_CAST")
        return performSuspending(this.__db, true, false, block) as List<CommentRecord>
    }

    public override suspend fun deleteCommentRecord(newsId: Long, recommendId: Long): List<CommentRecord> {
        val block: (SQLiteConnection) -> List<CommentRecord> = CommentRecordQuery(newsId, recommendId)
        return performSuspending(this.__db, true, false, block)
    }

    public override suspend fun updateCommentRecord(newsId: Long, recommendId: Long, replyId: Long): List<CommentRecord> {
        val block: (SQLiteConnection) -> List<CommentRecord> = CommentRecordSelector(newsId, recommendId,replyId)
        return performSuspending(this.__db, true, false, block)
    }
}
