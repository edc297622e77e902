package app.news.db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.OfflineNews

/**
 * The offline_news table's DAO, beside the other list tables' DAOs: its rows name news kept in the
 * news table, which is where the downloaded news themselves are stored.
 * GUESS: the tree holds no query of offline_news; only its schema and its insert adapter.
 */
class OfflineNewsDao(@JvmField val db: RoomDatabase) {
    @JvmField
    val __insertAdapterOfOfflineNews: OfflineNewsInsertAdapter = OfflineNewsInsertAdapter()

    /** Saves the rows in one transaction; a news saved before moves to its new row. */
    suspend fun insertOfflineNews(list: List<OfflineNews>) {
        performSuspending(db, false, true) { connection ->
            list.forEach { execNews(connection, "DELETE FROM offline_news WHERE news_id = ?", it.newsId) }
            __insertAdapterOfOfflineNews.insert(connection, list)
        }
    }

    /** The saved news, newest first, one row per news. */
    suspend fun loadOfflineNews(): List<News> =
        performSuspending(db, true, false) { connection ->
            queryNews(
                connection,
                "SELECT news.* FROM offline_news INNER JOIN news ON offline_news.news_id = news.news_id GROUP BY news.news_id ORDER BY news.publish_time DESC"
            )
        }

    suspend fun clearOfflineNews() {
        performSuspending(db, false, true) { connection -> execNews(connection, "DELETE FROM offline_news") }
    }
}
