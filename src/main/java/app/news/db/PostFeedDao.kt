/*
 * Suspend contract for writing, clearing and reading the stored PostFeed rows; PostFeedDaoImpl
 * implements it on Room.
 */
package app.news.db

import com.telrenia.android.localnews.model.PostFeed
import java.util.ArrayList

interface PostFeedDao {

  suspend fun insert()

  suspend fun insertAll(newsList: ArrayList<PostFeed>)

  suspend fun deleteAll()

  suspend fun queryAll(): List<PostFeed>
}
