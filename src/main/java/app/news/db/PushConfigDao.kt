/*
 * Declares suspending operations on PushConfig records: a bulk insert, per-news updates that
 * return a nullable PushConfig, and a lookup by topic.
 */
package app.news.db

import com.telrenia.android.localnews.model.PushConfig

interface PushConfigDao {
    suspend fun insertAll(news: List<PushConfig>)

    suspend fun updateReadFlag(
        newsId: String,
        readFlag: Int,
    ): PushConfig?

    suspend fun getNewsCount()

    suspend fun getNewsByTopic(topic: String): List<PushConfig>

    suspend fun updateRecommendType(
        newsId: String,
        recommendType: Int,
    ): PushConfig?
}
