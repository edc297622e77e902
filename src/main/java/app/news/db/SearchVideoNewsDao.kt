/*
 * Stores SearchVideoNews rows into search_video_news through Room. insert hands the whole list to
 * insertAdapter inside performSuspending with read-only false and in-transaction true, so a batch
 * is written in one transaction. query runs NewsDbAction2(1) the same way.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.SearchVideoNews

@Suppress("UNCHECKED_CAST")
class SearchVideoNewsDao_Impl(
    val database: RoomDatabase,
) : NewsQueryApi {
    /**
     * Built once in init and reused by every insert call.
     */
    val insertAdapter: EntityInsertAdapter<SearchVideoNews>

    override suspend fun insert(value: ArrayList<SearchVideoNews>) {
        performSuspending(database, false, true,
                { connection ->
                    insertAdapter.insert(connection, value)
                })
    }

    override suspend fun query() {
        // Despite its name, query() writes: it runs NewsDbAction2(1) in a write
        // transaction and returns nothing.
        performSuspending(database, false, true, NewsDbAction2(1))
    }

    init {
        insertAdapter = object : EntityInsertAdapter<SearchVideoNews>() {
            // OR IGNORE skips a row that hits a uniqueness conflict instead of failing the batch.
            // nullif turns an id of 0 into NULL, so id 0 is never stored literally. The bind
            // indexes 1 to 4 follow this column order.
            override fun createQuery(): String = "INSERT OR IGNORE INTO `search_video_news` (`news_id`,`search_key`,`res_id`,`id`) VALUES (?,?,?,nullif(?, 0))"

            override fun bind(statement: SQLiteStatement, entity: SearchVideoNews) {
                statement.bindLong(1, entity.newsId)
                statement.bindText(2, entity.searchKey)
                statement.bindLong(3, entity.resId.toLong())
                statement.bindLong(4, entity.id)
            }
        }
    }
}
