/*
 * Declares suspending calls to store detail-news request records and to find one by detail-news id
 * and type.
 */
package app.news.db

import com.telrenia.android.localnews.model.DetailNewsReqRecord

public interface DetailNewsDao {
  public suspend fun insertAll(list: List<DetailNewsReqRecord>)

  public suspend fun findByDetailNewsAndType(detailNewsId: Long, type: String): DetailNewsReqRecord?
}
