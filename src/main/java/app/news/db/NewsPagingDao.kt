package app.news.db

import java.util.ArrayList

/**
 * All calls suspend and must run from a coroutine.
 */
interface NewsPagingDao {
    suspend fun countRange(begin: Int, row: Int): List<NewsDb>

    suspend fun queryRange(begin: Int, row: Int): List<NewsDb>

    suspend fun insertBatch(payload: ArrayList<NewsDb>): Int
}
