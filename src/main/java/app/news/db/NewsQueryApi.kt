package app.news.db

interface NewsQueryApi {
    /**
     * Both calls suspend and return Unit, so nothing comes back here.
     */
    suspend fun getNewsByIds(newsIds: ArrayList<Int>)

    suspend fun getNewsById()
}
