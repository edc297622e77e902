/*
 * Implements PushNewsDao over a RoomDatabase. insert writes one PushNewsRecord into
 * push_news_record through the insert adapter built in init, clear empties that table, and the
 * other calls hand prebuilt blocks to Room's perform helpers. The suspending methods use
 * performSuspending, while clear and deleteAll use performBlocking and so hold the calling thread
 * until the work is done.
 */
package app.news.db

import adapter.NewsDbAction
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.callbacks2.ActionDispatcher2
import app.notice.NoticeDbFunction
import app.share.ActionLambda
import com.telrenia.android.localnews.model.PushNewsRecord

public class PushNewsDaoImpl(
  public val db: RoomDatabase,
) : PushNewsDao {
  public val __insertAdapterOfPushNewsRecord: EntityInsertAdapter<PushNewsRecord>

  /** The insert adapter under the name the insert block (app.share.ActionLambda, 5) reads. */
  public val pushNewsRecordAdapter get() = __insertAdapterOfPushNewsRecord

  init {
    this.__insertAdapterOfPushNewsRecord = object : EntityInsertAdapter<PushNewsRecord>() {
      // nullif stores NULL when id is 0, and INSERT OR REPLACE replaces a row that conflicts on a
      // unique key instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `push_news_record` (`news_id`,`title`,`content`,`img_url`,`comment_count`,`news_type`,`type`,`push_show_time`,`badge_shown`,`obj_type`,`media_name`,`like_count`,`read_count`,`user_content`,`election_content`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: PushNewsRecord) {
        statement.bindLong(1, entity.newsId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.content)
        statement.bindText(4, entity.imgUrl)
        statement.bindLong(5, entity.commentCount.toLong())
        statement.bindText(6, entity.newsType)
        statement.bindText(7, entity.type)
        statement.bindLong(8, entity.pushShowTime)
        statement.bindLong(9, entity.badgeShown.toLong())
        statement.bindLong(10, entity.objType.toLong())
        statement.bindText(11, entity.mediaName)
        // likeCount and readCount are bound as text, while comment_count at position 5 is bound as
        // an integer.
        statement.bindText(12, entity.likeCount)
        statement.bindText(13, entity.readCount)
        statement.bindText(14, entity.userContentJson)
        statement.bindText(15, entity.electionContentJson)
        statement.bindLong(16, entity.id)
      }
    }
  }

  public override suspend fun insert(pushNewsRecord: PushNewsRecord) {
    performSuspending(db, false, true, ActionLambda(5, this, pushNewsRecord))
  }

  /**
   * Runs as a write inside a transaction and deletes every row of push_news_record; use closes the
   * statement after the single step, even if step throws.
   */
  public override fun clear(): Unit = performBlocking(db, false, true) {
      it.prepare("DELETE FROM push_news_record").use { statement -> statement.step() } }

  public override suspend fun loadAll() {
    performSuspending(db, false, true, NewsDbAction(4))
  }

  /**
   * Read-only and outside a transaction; the result is cast to Int?, so a null result comes back
   * as null.
   */
  public override suspend fun findByNewsId(newsId: String): Int? = performSuspending(db,
      true, false, ActionDispatcher2(newsId, 18)) as Int?

  public override fun deleteAll() {
    performBlocking(db, false, true, NoticeDbFunction(3))
  }
}
