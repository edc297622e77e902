package app.news.db

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PopRecommendShowNews

/**
 * Only clear() and getCount() lack suspend, so they run synchronously on the calling thread.
 */
interface PopRecommendNewsDao {
    suspend fun loadNewsPage()

    suspend fun loadNewsList()

    suspend fun deleteByMediaId(mediaId: Long): PopRecommendShowNews?

    suspend fun updateNewsCounts(isLiked: Long)

    suspend fun deleteByScreenStatus(screenStatus: Int): List<News>

    fun clear()

    suspend fun insertPopRecommend(popRecommendShowNews: PopRecommendShowNews)

    fun getCount(): Int

    // The hot-word reads under the names home.NewsViewModel calls: the unshown rows of a scene, and
    // marking one shown.
    suspend fun queryNews(status: Int): List<News> = deleteByScreenStatus(status)

    suspend fun removeNews(newsId: Long) = updateNewsCounts(newsId)
}
