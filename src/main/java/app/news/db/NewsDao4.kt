package app.news.db

import app.news.home.NoticeResponseHandler
import home.UpdateNewsAction
import app.news.home.UpdateNoticeSettingsAction

/**
 * Every method returns Any?, so each caller has to cast or check the result type itself.
 */
interface NewsDao4 {

  fun fetchByMedia(mediaId: Long, count: Int, lastStrategyUpdated: UpdateNoticeSettingsAction): Any?

  fun fetchByTopic(topicId: Long, lastStrategyUpdated: DeleteRemindCoroutine
    ): Any?

  fun updateNewsList(newsList: List<*>, lastStrategyUpdated: NoticeResponseHandler): Any?

  fun updateNews(newsId: Long, action: UpdateNewsAction): Any?

  fun fetchPage(
    pageSize: Long,
    lastVal: Long,
    limit: Int,
    lastStrategyUpdated: UpdateNoticeSettingsAction
  ): Any?
}
