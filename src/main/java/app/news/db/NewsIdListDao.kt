package app.news.db

/**
 * Every method suspends, so callers need a coroutine or another suspend function.
 */
interface NewsIdListDao {
    suspend fun insertNewsIds(ids: List<Long>)

    suspend fun fetchIds(count: Int): List<Long>

    suspend fun fetchLatest(newsId: Int): NewsIdRecord?

    suspend fun fetchCount(groupCount: Int)

    suspend fun fetchByGroup(group: Int): Int

    suspend fun fetchPage(pageIndex: Int): NewsIdRecord?
}
