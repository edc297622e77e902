package app.news.db

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PopRecommendShowNews

/**
 * Only clear() and getCount() lack suspend, so they run synchronously on the calling thread.
 */
interface NewsDao5 {
    suspend fun loadNewsPage()

    suspend fun loadNewsList()

    suspend fun deleteByMediaId(mediaId: Long): PopRecommendShowNews?

    suspend fun updateNewsCounts(isLiked: Long)

    suspend fun deleteByScreenStatus(screenStatus: Int): List<News>

    fun clear()

    suspend fun insertPopRecommend(popRecommendShowNews: PopRecommendShowNews)

    fun getCount(): Int
}
