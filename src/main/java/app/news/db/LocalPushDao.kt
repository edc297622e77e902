/*
 * Declares suspending calls to insert a LocalPush and to delete one by id.
 */
package app.news.db

import com.telrenia.android.localnews.model.LocalPush

public interface LocalPushDao {
  public suspend fun deleteById(id: Long)

  public suspend fun insert(localPush: LocalPush)
}
