package app.news.db

import com.telrenia.android.localnews.model.News

interface NewsDao2 {
    suspend fun insertAll(news: List<News>)

    suspend fun updateReadFlag(
        newsId: String,
        readFlag: Int,
    ): Int

    /**
     * The return type is nullable, so callers must handle null separately from a zero count.
     */
    suspend fun getNewsCount(): Int?

    suspend fun getNewsByTopic(topic: String): List<News>

    suspend fun updateRecommendType(
        newsId: String,
        recommendType: Int,
    ): Long
}
