package app.news.db

import com.telrenia.android.localnews.model.News

/**
 * All members suspend, so they must be called from a coroutine.
 */
interface NewsDao3 {

    suspend fun insertAll(newsList: ArrayList<News>)

    suspend fun deleteAll()

    suspend fun getAll(): MutableList<News>

    suspend fun getCount(): Int
}
