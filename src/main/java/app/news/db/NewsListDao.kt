package app.news.db

import com.telrenia.android.localnews.model.News

interface NewsListDao {
    suspend fun loadNewsList(): MutableList<News>

    /**
     * May return null, so callers must handle the absent case.
     */
    suspend fun loadNewsPage(): NewsList?

    suspend fun insertNewsList(list: ArrayList<NewsList>)

    suspend fun deleteNewsList()
}
