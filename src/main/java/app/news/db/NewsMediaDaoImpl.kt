/*
 * Implements NewsPagingDao over a RoomDatabase by passing each method's work to Room's
 * performSuspending, which runs it on a connection. queryRange and insertBatch run writable inside
 * a transaction. countRange runs read-only without one and returns a list of News. The nested
 * adapter holds the INSERT OR REPLACE text for media_news_v2 and binds one MediaNewsV2 into it,
 * and the insert block receives this DAO along with the list.
 */
package app.news.db
import androidx.sqlite.SQLiteStatement

import app.callbacks2.ActionLambda as NewsMediaInsertBlock
import com.telrenia.android.localnews.model.MediaNewsV2
import com.telrenia.android.localnews.model.News
import androidx.room.util.performSuspending
import androidx.room.RoomDatabase
import androidx.room.EntityInsertAdapter

class NewsMediaDaoImpl(private val __db: RoomDatabase) : NewsPagingDao {

    class MediaNewsV2InsertAdapter : EntityInsertAdapter<MediaNewsV2>() {

        override fun createQuery(): String {
            // nullif stores an entity id of 0 as NULL, and any other id is written as given.
            return "INSERT OR REPLACE INTO `media_news_v2` (`news_id`,`media_id`,`type`,`id`) VALUES (?,?,?,nullif(?, 0))"
        }

        override fun bind(statement: SQLiteStatement, entity: MediaNewsV2) {
            statement.bindLong(1, entity.newsId.toLong())
            statement.bindLong(2, entity.mediaId.toLong())
            statement.bindLong(3, entity.type.toLong())
            statement.bindLong(4, entity.id)
        }
    }

    val __insertAdapterOfMediaNewsV2 = MediaNewsV2InsertAdapter()

    /** The insert adapter under the name the insert block (app.callbacks2.ActionLambda, 7) reads. */
    val __insertionAdapterOfNewsMedia get() = __insertAdapterOfMediaNewsV2

    override suspend fun queryRange(mediaId: Int, type: Int) {
        performSuspending(__db, false, true, MediaNewsDeleteQuery(mediaId, type))
    }

    override suspend fun insertBatch(list: ArrayList<MediaNewsV2>) {
        performSuspending(__db, false, true, NewsMediaInsertBlock(7, this, list))
    }

    override suspend fun countRange(mediaId: Int, type: Int): List<News> {
        return performSuspending(__db, true, false, MediaNewsQuery(mediaId, type))
    }
}
