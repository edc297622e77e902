/*
 * Room DAO for video news that passes each operation to performSuspending with a small action
 * object. fetchVideos runs read-only outside a transaction and casts the result to List<News>. The
 * other three run writable inside a transaction, so each one commits or rolls back as a unit.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.callbacks2.ActionLambda2
import app.event.ResetVideoSequenceHandler
import app.share.UiCallbackDispatcher
import app.util2.ClearNewsTableAction
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.VideoNews

class VideoNewsDaoImpl(
    val db: RoomDatabase
) : HomeVideoService {
    val insertAdapter: EntityInsertAdapter<VideoNews> = object : EntityInsertAdapter<VideoNews>() {
        override fun bind(stmt: SQLiteStatement, entity: VideoNews) {
            // Binding order matches the column list in createQuery: news_id, res_id, then id.
            stmt.bindLong(1, entity.newsId)
            stmt.bindLong(2, entity.resId.toLong())
            stmt.bindLong(3, entity.id)
        }

        // nullif(?, 0) stores NULL instead of an id of 0, so the table can choose the key. Any
        // other id is written as given, and OR REPLACE overwrites a row that conflicts with it.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `video_news` (`news_id`,`res_id`,`id`) VALUES (?,?,nullif(?, 0))"
    }

    /**
     * performSuspending returns the block's untyped result, so this cast is unchecked and element
     * types are checked only on use.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchVideos(target: String): List<News> {
        return performSuspending(
            db,
            true,
            false,
            ActionLambda2(target, 22)
        ) as List<News>
    }

    override suspend fun updateVideos(list: List<VideoNews>) {
        performSuspending(
            db,
            false,
            true,
            UiCallbackDispatcher(4, this, list)
        )
    }

    override suspend fun loadMore() {
        performSuspending(
            db,
            false,
            true,
            ResetVideoSequenceHandler(1)
        )
    }

    override suspend fun reload() {
        performSuspending(
            db,
            false,
            true,
            ClearNewsTableAction(2)
        )
    }
}
