package app.news.db

import com.telrenia.android.localnews.model.Notice

/**
 * The notice table's DAO (NoticeDaoImpl is its Room implementation).
 */
interface NoticeDao {

  suspend fun fetchByMedia(newsId: Long, noticeType: Int)

  suspend fun fetchByTopic(id: Long)

  suspend fun updateNewsList(list: List<Notice>)

  suspend fun updateNews(newsId: Long)

  suspend fun fetchPage(newsId: Long, commentId: Long, noticeType: Int)
}
