/*
 * Implements FollowNewsDao over a Room database. Each call wraps its arguments in an action object
 * and runs it through performSuspending. The nested inserter holds the SQL and bindings that write
 * FollowNews rows into follow_news.
 */
package app.news.db

import com.telrenia.android.localnews.model.FollowNews
import app.share.MixedActionLambda
import k4.ClearAllBlock
import localpush.ActionFunction
import androidx.sqlite.SQLiteStatement
import androidx.room.util.performSuspending
import androidx.room.RoomDatabase
import androidx.room.EntityInsertAdapter

@Suppress("UNCHECKED_CAST", "PropertyName")
public class FollowNewsDaoImpl(
  __db: RoomDatabase,
) : FollowNewsDao {
  public val __db: RoomDatabase

  public val __insertionAdapterOfFollowNews: EntityInsertAdapter<FollowNews>

  init {
    this.__db = __db
    this.__insertionAdapterOfFollowNews = FollowNewsInserter()
  }

  public override suspend fun deleteAll() {
    val _action = ActionFunction(2)
    // The flags false, true ask Room for a writable connection and run the action inside a
    // transaction; all four methods here pass the same pair.
    performSuspending(__db, false, true, _action)
  }

  public override suspend fun deleteById(id: Int) {
    val _action = ConnectionNewsAction(id, 1)
    performSuspending(__db, false, true, _action)
  }

  public override suspend fun clearAll() {
    val _action = ClearAllBlock(1)
    performSuspending(__db, false, true, _action)
  }

  public override suspend fun insertAll(videoList: ArrayList<FollowNews>) {
    // insertAll is the only method that hands its action the DAO itself, along with the list.
    val _action = MixedActionLambda(4, this, videoList)
    performSuspending(__db, false, true, _action)
  }

  public class FollowNewsInserter : EntityInsertAdapter<FollowNews>() {
    /**
     * INSERT OR REPLACE overwrites any row that clashes on a unique key. nullif turns an id of 0
     * into NULL, so an entity with id 0 is written with a NULL id, while id 7 is written as 7.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `follow_news` (`news_id`,`media_id`,`res_id`,`id`) VALUES (?,?,?,nullif(?, 0))"

    /**
     * Bind positions are 1-based and must follow the column order in the SQL from createQuery();
     * reordering one without the other shifts values into the wrong columns.
     */
    override fun bind(statement: SQLiteStatement, entity: FollowNews) {
      statement.bindLong(1, entity.newsId.toLong())
      statement.bindLong(2, entity.mediaId.toLong())
      statement.bindLong(3, entity.resId.toLong())
      statement.bindLong(4, entity.id.toLong())
    }
  }
}
