/*
 * Provides Room DAO operations for topic news. Each of the four overridden methods passes a
 * numbered action object to performSuspending on the shared RoomDatabase. The load runs read-only
 * without a transaction, while the insert and the two clears run as writes inside a transaction.
 * The nested adapter holds the upsert SQL for topic_news and binds its three values.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.data.DataDbAction
import app.notice.NoticeDbFunction
import app.util2.NewsQueryFunction
import app.share.MixedActionLambda
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.TopicNews

class TopicNewsDao(@JvmField val __db: RoomDatabase) : NewsListDao {
    /**
     * The adapter is created once per DAO instance and, being a JvmField, is reachable directly by
     * other code.
     */
    @JvmField
    val __insertAdapterOfTopicNews: TopicNewsInsertAdapter = TopicNewsInsertAdapter()

    /**
     * The flags mean a write (not read-only) wrapped in a transaction.
     */
    override suspend fun deleteNewsList() {
        performSuspending(__db, false, true, DataDbAction(4))
    }

    /**
     * performSuspending's result is cast to List<News> unchecked, so a wrong element type only
     * shows up when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun loadNewsList(): List<News> {
        // Read-only and outside a transaction, unlike the three write methods.
        return performSuspending(__db, true, false, NewsQueryFunction(1)) as List<News>
    }

    /**
     * The DAO itself and the list are handed to the action, so the action can reach this DAO and
     * its members.
     */
    override suspend fun insertNewsList(datas: ArrayList<TopicNews>) {
        performSuspending(__db, false, true, MixedActionLambda(5, this, datas))
    }

    /**
     * Also run as a transactional write, through a different action object than deleteNewsList.
     */
    override suspend fun clearTopicNews() {
        performSuspending(__db, false, true, NoticeDbFunction(4))
    }

    class TopicNewsInsertAdapter : EntityInsertAdapter<TopicNews>() {
        /**
         * Bind indices 1 to 3 follow the order of the ? placeholders in createQuery: news_id,
         * res_id, id.
         */
        public override fun bind(statement: SQLiteStatement, entity: TopicNews) {
            statement.bindLong(1, entity.newsId.toLong())
            statement.bindLong(2, entity.resId.toLong())
            statement.bindLong(3, entity.id.toLong())
        }

        public override fun createQuery(): String {
            // nullif(?, 0) turns an id of 0 into NULL, so SQLite generates a new row id. A nonzero
            // id such as 7 is kept, and OR REPLACE overwrites any existing row 7.
            return "INSERT OR REPLACE INTO `topic_news` (`news_id`,`res_id`,`id`) VALUES (?,?,nullif(?, 0))"
        }
    }
}
