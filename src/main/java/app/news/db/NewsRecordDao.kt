/*
 * Suspend contract for saving, clearing and looking up ForyouNews records; findById's nullable
 * result leaves room for no match.
 */
package app.news.db

import com.telrenia.android.localnews.model.ForyouNews

interface NewsRecordDao {
  suspend fun insertNews()

  suspend fun deleteNews()

  suspend fun saveAll(records: List<ForyouNews>)

  suspend fun findById(newsId: Int): ForyouNews?
}
