/*
 * Implements RelateNewsDao over a RoomDatabase by handing each call a block that Room's
 * performSuspending runs on a connection. insertAll, getAll and getCount run writable inside a
 * transaction. deleteAll runs read-only outside one and returns the block's result cast to a list
 * of News. The nested adapter supplies the INSERT OR REPLACE text for relate_news and binds one
 * RelateNews into it, and the insert block receives this DAO along with the list.
 */
package app.news.db
import androidx.sqlite.SQLiteStatement

import app.news.ops.DbTaskFunction as RelateNewsClearBlock
import app.news.ops.NewsDbQuery as RelateNewsQueryBlock
import app.newsdetail.NewsListQuery
import app.share.SwitchLambda as RelateNewsInsertBlock
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.RelateNews
import androidx.room.util.performSuspending
import androidx.room.RoomDatabase
import androidx.room.EntityInsertAdapter

class RelateNewsDaoImpl(private val __db: RoomDatabase) : RelateNewsDao {

    /**
     * Binds one RelateNews into the statement text returned by createQuery() for each insert.
     */
    class RelateNewsInsertAdapter : EntityInsertAdapter<RelateNews>() {

        override fun createQuery(): String {
            // nullif stores an id of 0 as NULL and writes any other id as given, and on a key
            // conflict INSERT OR REPLACE replaces the existing row instead of failing.
            return "INSERT OR REPLACE INTO `relate_news` (`news_id`,`res_id`,`id`) VALUES (?,?,nullif(?, 0))"
        }

        override fun bind(statement: SQLiteStatement, entity: RelateNews) {
            statement.bindLong(1, entity.newsId)
            statement.bindLong(2, entity.resId.toLong())
            statement.bindLong(3, entity.id)
        }
    }

    val __insertAdapterOfRelateNews = RelateNewsInsertAdapter()

    /** The insert adapter under the name the insert block (app.share.SwitchLambda, 5) reads; it binds RelateNews rows. */
    @Suppress("UNCHECKED_CAST")
    val __insertionAdapterOfNews get() = __insertAdapterOfRelateNews as androidx.room.EntityInsertAdapter<News>

    override suspend fun insertAll(list: List<RelateNews>) {
        performSuspending(__db, false, true, RelateNewsInsertBlock(5, this, list))
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun deleteAll(): List<News> {
        return performSuspending(__db, true, false, RelateNewsQueryBlock(6)) as List<News>
    }

    override suspend fun getAll() {
        performSuspending(__db, false, true, NewsListQuery(4))
    }

    override suspend fun getCount() {
        performSuspending(__db, false, true, { RelateNewsClearBlock(5)(it) })
    }
}
