package app.news.db

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.TopicNews

/**
 * The topic_news table's DAO (TopicNewsDao is its Room implementation).
 */
interface NewsListDao {
    suspend fun loadNewsList(): List<News>

    suspend fun insertNewsList(datas: ArrayList<TopicNews>)

    suspend fun deleteNewsList()

    suspend fun clearTopicNews()
}
