/*
 * Declares suspending operations for inserting, deleting, reading and counting related-news
 * records.
 */
package app.news.db

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.RelateNews

interface RelateNewsDao {

    suspend fun insertAll(newsList: List<RelateNews>)

    suspend fun deleteAll(): List<News>

    suspend fun getAll()

    suspend fun getCount()
}
