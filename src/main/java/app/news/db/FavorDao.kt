package app.news.db

interface FavorDao {
    /**
     * Both loaders may return null, so callers must handle that case.
     */
    suspend fun loadFavors(): List<News>?

    suspend fun deleteFavor(newsId: Int)

    suspend fun queryFavor(newsId: Int): Favor?

    suspend fun deleteFavors(newsEntityList: ArrayList<News>)
}
