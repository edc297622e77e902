/*
 * Implements RecordDao over a RoomDatabase. saveRecords writes LocalNews rows into local_news
 * through the insert adapter built in init, while loadRecords and countRecords hand prebuilt
 * blocks to performSuspending. Every call here passes false then true, so each one runs as a write
 * inside a transaction.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.callbacks3.ActionFunction
import app.share.ShareClickHandler2
import com.telrenia.android.localnews.model.LocalNews

public class LocalNewsDaoImpl(
  public val db: RoomDatabase,
) : RecordDao {
  public val __insertAdapterOfLocalNews: EntityInsertAdapter<LocalNews>

  /** The insert adapter under the name the insert block (app.share.ShareClickHandler2, 4) reads. */
  public val insertAdapter: EntityInsertAdapter<LocalNews> get() = __insertAdapterOfLocalNews

  init {
    this.__insertAdapterOfLocalNews = object : EntityInsertAdapter<LocalNews>() {
      // INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of failing, and
      // nullif stores NULL in place of an id of 0.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `local_news` (`news_id`,`res_id`,`id`) VALUES (?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: LocalNews) {
        statement.bindLong(1, entity.newsId)
        statement.bindLong(2, entity.resId.toLong())
        statement.bindLong(3, entity.id)
      }
    }
  }

  public override suspend fun loadRecords() {
    performSuspending(db, false, true, ActionFunction(6))
  }

  public override suspend fun countRecords() {
    performSuspending(db, false, true, app.search.ActionFunction(1))
  }

  public override suspend fun saveRecords(localNews: ArrayList<LocalNews>) {
    performSuspending(db, false, true, ShareClickHandler2(4, this, localNews))
  }
}
