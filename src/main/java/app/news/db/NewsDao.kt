package app.news.db

import com.telrenia.android.localnews.model.News

/**
 * news dao
 */
interface NewsDao {
    /**
     * Returns nothing, so no page of results comes back through this call.
     */
    suspend fun loadNewsPage(category: String, page: Int)

    suspend fun deleteByCategory(category: String)

    suspend fun deleteAll()

    suspend fun insertAll(newsList: ArrayList<News>)
}
