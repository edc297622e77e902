/*
 * Exposes the news_media_v2 table to Room callers. Each DAO method hands a block to Room's
 * performBlocking or performSuspending, which runs it on a database connection with the given
 * read-only and transaction flags, and the method casts whatever the block returns to its declared
 * type. The insert blocks receive this DAO itself, so they can reach the shared
 * NewsMediaInsertAdapter, whose SQL and bind order decide how one NewsMediaV2 becomes a row.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.callbacks2.ClickAction
import app.news.ops.DbTaskFunction
import app.search.ActionFunction
import app.share.ShareClickHandler
import app.util2.DbActionFunction
import com.telrenia.android.localnews.model.NewsMediaV2

class NewsMediaDaoImpl2(val database: RoomDatabase) : NewsMediaDao {

    override fun getIds(): List<Int> {
        // Blocks the calling thread until the read completes, and the unchecked cast takes on
        // trust that the block returns a list of Int.
        return performBlocking(database, isReadOnly = true, inTransaction = false) { ActionFunction(3)(it) as List<Int> }
    }

    override suspend fun queryPage(): List<NewsMediaV2> =
            performSuspending(database, block = DbActionFunction(3), isReadOnly = true, inTransaction = false) as List<NewsMediaV2>

    override suspend fun queryAll() {
        // Runs as a write inside a transaction, so an exception in the block rolls back everything
        // it changed, and nothing is returned to the caller.
        performSuspending(database, block = { DbTaskFunction(4)(it) }, isReadOnly = false, inTransaction = true)
    }

    override suspend fun queryByType(mediaId: Int) {
        performSuspending<Any?>(database, block = HeadlinesNewsQuery(mediaId, 1), isReadOnly = false, inTransaction = true)
    }

    val insertionAdapter = NewsMediaInsertAdapter()

    /** The insert adapter under the names the insert blocks (app.callbacks2.ClickAction, app.share.ShareClickHandler; 5) read. */
    val insertAdapter get() = insertionAdapter

    val mediaInsertAdapter get() = insertionAdapter

    override suspend fun insert(entity: NewsMediaV2) {
       // Passing this lets the block use the adapter, and the write transaction keeps a failed
       // insert from leaving a partial row.
       performSuspending(database, block = ClickAction(5, this, entity), isReadOnly = false, inTransaction = true)
    }

    override suspend fun insertAll(entities: List<NewsMediaV2>) {
        performSuspending(database, block = ShareClickHandler(5, this, entities), isReadOnly = false, inTransaction = true)
    }

    /**
     * Runs read-only outside a transaction, so it yields null when the block returns null, and a
     * non-null result of any other type throws on the cast.
     */
    override suspend fun deleteById(mediaId: Int): NewsMediaV2? =
        performSuspending(database, block = NewsQueryFunction(mediaId, 1), isReadOnly = true, inTransaction = false) as NewsMediaV2?

    /**
     * INSERT OR IGNORE means a row that conflicts on a unique key is skipped and the stored row is
     * kept instead of failing.
     */
    class NewsMediaInsertAdapter : EntityInsertAdapter<NewsMediaV2>() {
        override fun createQuery(): String {
            return "INSERT OR IGNORE INTO `news_media_v2` (`media_id`,`name`,`icon_url`,`follow_status`,`insert_time`) VALUES (?,?,?,?,?)"
        }

        override fun bind(statement: SQLiteStatement, entity: NewsMediaV2) {
            // Indexes 1 to 5 follow the column list in createQuery, so adding or reordering a
            // column means changing both places together.
            statement.bindLong(1,entity.mediaId.toLong())
            statement.bindText(2,entity.mediaName)
            statement.bindText(3,entity.iconUrl)
            statement.bindLong(4,entity.followStatus.toLong())
            statement.bindLong(5,entity.insertTime)
        }
    }
}
