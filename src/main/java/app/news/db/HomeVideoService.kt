package app.news.db

/**
 * Every call suspends and returns an untyped Any?, so callers must cast the result.
 */
interface HomeVideoService {

    suspend fun fetchVideos(category: String): Any?

    suspend fun loadMore(): Any?

    suspend fun reload(): Any?

    suspend fun updateVideos(videos: ArrayList<*>): Any?
}
