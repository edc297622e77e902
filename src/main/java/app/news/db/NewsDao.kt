/*
 * Declares suspend calls to load a page of city news for a category, delete by category or all,
 * and insert a list.
 */
package app.news.db

import com.telrenia.android.localnews.model.CityNews

/**
 * news dao
 */
interface NewsDao {
    suspend fun loadNewsPage(category: String, page: Int): List<CityNews>

    suspend fun deleteByCategory(category: String)

    suspend fun deleteAll()

    suspend fun insertAll(newsList: ArrayList<CityNews>)
}
