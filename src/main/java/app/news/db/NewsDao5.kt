package app.news.db

import com.telrenia.android.localnews.model.PopRecommendShowNews

/**
 * Only clear() and getCount() lack suspend, so they run synchronously on the calling thread.
 */
interface NewsDao5 {
    suspend fun loadNewsPage(): Any?

    suspend fun loadNewsList(): Any?

    suspend fun deleteByMediaId(cursorId: Long)

    suspend fun updateNewsCounts(isLiked: Long)

    suspend fun deleteByScreenStatus(newsType: Int)

    fun clear()

    suspend fun insertPopRecommend(popRecommendShowNews: PopRecommendShowNews)

    fun getCount(): Int
}
