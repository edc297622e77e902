package app.news.db

import com.telrenia.android.localnews.model.News

/**
 * Stores news and reads it back by detail news id and type.
 */
public interface DetailNewsDao {
  public suspend fun insertAll(list: List<News>)

  public suspend fun findByDetailNewsAndType(detailNewsId: Long, type: String): List<News>
}
