package app.news.db

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.VideoNews

/**
 * The video_news DAO (VideoNewsDaoImpl is its Room implementation).
 */
interface HomeVideoService {

    suspend fun fetchVideos(category: String): List<News>

    suspend fun loadMore()

    suspend fun reload()

    suspend fun updateVideos(videos: List<VideoNews>)
}
