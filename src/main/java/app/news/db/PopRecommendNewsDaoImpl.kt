/*
 * Implements PopRecommendNewsDao over a Room database by wrapping each operation in an action
 * object and running it through Room's perform helpers. The suspend methods use performSuspending
 * and the two plain methods use performBlocking. The Unit-returning methods pass false, true,
 * which gives a writable connection inside a transaction. The three methods that return a value
 * pass true, false and cast the untyped result to the declared type. The nested inserter turns a
 * PopRecommendShowNews into an INSERT OR REPLACE on pop_recommend_news.
 */
package app.news.db

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PopRecommendShowNews
import com.telrenia.android.localnews.network.req.NewsRecordQuery
import com.telrenia.android.localnews.network.req.NewsStatusUpdater
import adapter.NewsDbAction as ConnectionAction
import app.mycontent.ActionLambda
import app.news.ops.NewsDbQuery
import app.task.NewsQuery
import app.util2.NewsQueryFunction
import localpush.ActionFunction
import androidx.sqlite.SQLiteStatement
import androidx.room.util.performSuspending
import androidx.room.util.performBlocking
import androidx.room.RoomDatabase
import androidx.room.EntityInsertAdapter

@Suppress("UNCHECKED_CAST", "PropertyName")
public class PopRecommendNewsDaoImpl(
  __db: RoomDatabase,
) : PopRecommendNewsDao {
  public val __db: RoomDatabase = __db

  public val __insertionAdapterOfPopRecommendShowNews: EntityInsertAdapter<PopRecommendShowNews>
      = PopRecommendNewsInserter()

  public override suspend fun loadNewsPage() {
    val _action = ConnectionAction(3)
    performSuspending(__db, false, true, _action)
  }

  public override suspend fun loadNewsList() {
    val _action = ActionFunction(3)
    performSuspending(__db, false, true, _action)
  }

  /**
   * Unlike the Unit-returning suspend calls, this returns the Int from performSuspending and
   * passes the flags as true, false.
   */
  public override suspend fun deleteByMediaId(mediaId: Long): PopRecommendShowNews? {
    val _action = NewsRecordQuery(mediaId, 2)
    return performSuspending(__db, true, false, _action) as PopRecommendShowNews?
  }

  public override suspend fun updateNewsCounts(id: Long) {
    val _action = NewsStatusUpdater(id, 3)
    performSuspending(__db, false, true, _action)
  }

  public override suspend fun deleteByScreenStatus(screenStatus: Int): List<News> {
    val _action = NewsQuery(screenStatus, 4)
    return performSuspending(__db, true, false, _action) as List<News>
  }

  /**
   * clear and getCount are not suspend functions, so they go through performBlocking rather than
   * performSuspending.
   */
  public override fun clear(): Unit {
    val _action = NewsQueryFunction(3)
    performBlocking(__db, false, true, _action)
  }

  public override suspend fun insertPopRecommend(news: PopRecommendShowNews) {
    // The action receives this DAO along with the entity to insert.
    val _action = ActionLambda(3, this, news)
    performSuspending(__db, false, true, _action)
  }

  public override fun getCount(): Int {
    val _action = NewsDbQuery(5)
    // performBlocking holds the calling thread until the read finishes, so getCount should not be
    // called where blocking is not allowed; the result is cast to Int.
    return performBlocking(__db, true, false, _action) as Int
  }

  public class PopRecommendNewsInserter : EntityInsertAdapter<PopRecommendShowNews>() {
    /**
     * nullif maps an id of 0 to NULL, so a new entity is written with no id value. INSERT OR
     * REPLACE overwrites a row that clashes on a unique key, for example a second insert with the
     * same nonzero id.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `pop_recommend_news` (`news_id`,`scene`,`show`,`id`) VALUES (?,?,?,nullif(?, 0))"

    /**
     * Bind positions are 1-based and must match the column order in createQuery(): news_id, scene,
     * show, id.
     */
    override fun bind(statement: SQLiteStatement, entity: PopRecommendShowNews) {
      statement.bindLong(1, entity.newsId.toLong())
      statement.bindLong(2, entity.scene.toLong())
      statement.bindLong(3, entity.show.toLong())
      statement.bindLong(4, entity.id.toLong())
    }
  }
}
