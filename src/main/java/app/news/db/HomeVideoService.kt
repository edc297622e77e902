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

    /** The same queries under the names the video tab calls. */
    suspend fun clearVideoNews() = reload()

    suspend fun clearVideoList() = loadMore()

    suspend fun insertVideoNews(videos: List<VideoNews>) = updateVideos(videos)

    suspend fun getNewsByType(type: String) = fetchVideos(type)
}
