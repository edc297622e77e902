package app.news.db

import com.telrenia.android.localnews.model.FavorNews
import com.telrenia.android.localnews.model.News

/**
 * The favor_news table's DAO (FavorNewsDaoImpl is its Room implementation).
 */
interface FavorDao {
    suspend fun loadFavors()

    suspend fun insert(news: ArrayList<FavorNews>)

    suspend fun delete(newsId: Int)

    suspend fun query(newsId: Int): Long

    suspend fun deleteFavor(type: Int)

    suspend fun queryFavor(type: Int): List<News>
}
