/*
 * Declares calls on push news records: suspending insert, lookup by news id and load, plus
 * non-suspending clear and deleteAll.
 */
package app.news.db

import com.telrenia.android.localnews.model.PushNewsRecord

public interface PushNewsDao {
  public suspend fun findByNewsId(newsId: String): Int?

  public fun clear(): Unit

  public suspend fun insert(pushNewsRecord: PushNewsRecord): Unit

  public suspend fun loadAll()

  public fun deleteAll(): Unit
}
