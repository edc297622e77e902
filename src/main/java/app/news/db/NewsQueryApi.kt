package app.news.db

import com.telrenia.android.localnews.model.TopNews

/**
 * The top_news table's DAO (TopNewsDaoImpl is its Room implementation).
 */
interface NewsQueryApi {
    suspend fun insert(newsList: List<TopNews>)

    suspend fun query()
}
