package repository

import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import news.repository.DbNewsRepository

/** The news store under the forms the listen-news screens call. */
class NewsRepository(db: NewsDb) : DbNewsRepository(db) {

    /** Stores a news of the listen list (its flags are the other version's store options). */
    @Suppress("UNUSED_PARAMETER")
    suspend fun insertNews(news: News, replace: Boolean, notify: Boolean) = insertNews(news)

    suspend fun getNewsById(newsId: Long): News? = getNews(newsId)

    /**
     * The stored news of one listen entry, in the order they were stored: those of its day.
     */
    // GUESS: the tree holds no body for this; only its call site (the stored news keep no entry id)
    @Suppress("UNUSED_PARAMETER")
    suspend fun getListenNewsList(dataId: String, daytime: Long, type: Int, fromPush: Boolean): List<News> =
        withContext(Dispatchers.IO) {
            runCatching { db.newsDao().getAllNewsArray().filter { it.dayTime == daytime } }.getOrDefault(emptyList())
        }
}
