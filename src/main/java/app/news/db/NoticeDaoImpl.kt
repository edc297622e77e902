/*
 * Implements NoticeDao for the notice table of a Room database, running each statement through
 * performSuspending. Notices are added in bulk through an INSERT OR IGNORE adapter built in the
 * constructor. They are marked read by setting is_read to 1 under one of three filters, and
 * deleted one at a time by id. The adapter is also reachable through a public getter.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.Notice

@Suppress("CAST_NEVER_SUCCEEDS")
class NoticeDaoImpl(
    private val __db: RoomDatabase) : NoticeDao {
  private val __insertAdapterOfNotice: EntityInsertAdapter<Notice>

  /** The insert adapter under the name the insert blocks (app.callbacks2.DispatchLambda, 7; app.adapter.ItemClickAction) read. */
  public val __insertionAdapterOfNotice get() = __insertAdapterOfNotice

  init {
    this.__insertAdapterOfNotice = object : EntityInsertAdapter<Notice>() {
      protected override fun createQuery(): String {
        // OR IGNORE skips a notice that clashes with a stored row on a unique key instead of
        // replacing it, so the stored row, is_read included, stays as it was; the id is bound as
        // given, with no nullif.
        return "INSERT OR IGNORE INTO `notice` (`id`,`news_id`,`comment_id`,`reply_id`,`news_img`,`news_title`,`from_user_name`,`from_user_head_url`,`from_user_account_type`,`type`,`obj_type`,`create_time`,`notice_flag`,`is_read`,`notice_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
      }

      protected override fun bind(statement: SQLiteStatement, value: Notice) {
        statement.bindLong(1, value.id)
        statement.bindLong(2, value.newsId)
        statement.bindLong(3, value.commentId)
        statement.bindLong(4, value.replyId)
        // newsImg is the only value checked for null and is bound as SQL NULL when absent.
        val _tmpNewsImg: String? = value.newsImg
        if (_tmpNewsImg == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpNewsImg)
        }
        statement.bindText(6, value.newsTitle)
        statement.bindText(7, value.fromUserName)
        statement.bindText(8, value.fromUserHeaderUrl)
        statement.bindLong(9, value.fromUserAccountType.toLong())
        statement.bindLong(10, value.type.toLong())
        statement.bindLong(11, value.objType.toLong())
        statement.bindLong(12, value.createTime)
        statement.bindLong(13, value.noticeFlag.toLong())
        statement.bindLong(14, value.isRead.toLong())
        statement.bindLong(15, value.noticeType.toLong())
      }
    }
  }

  /**
   * Marks read the notices matching all three of news_id, comment_id and notice_type; fetchByMedia
   * drops the comment_id condition and so can mark more rows.
   */
  public override suspend fun fetchPage(newsId: Long, commentId: Long, noticeType: Int) {
    val _sql: String =
        "UPDATE notice SET is_read = 1 where news_id=? and comment_id=? and notice_type=?"
    // false, true gives a writable connection inside a transaction, as for every method in this
    // class.
    return performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, newsId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, commentId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, noticeType.toLong())
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * For news_id 5 and notice_type 2, every such notice is marked read whatever its comment_id.
   */
  public override suspend fun fetchByMedia(newsId: Long, noticeType: Int) {
    val _sql: String = "UPDATE notice SET is_read = 1 where news_id=? and notice_type=?"
    return performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, newsId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, noticeType.toLong())
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * The argument is matched against the id column, not news_id, so it targets notices by their own
   * id.
   */
  public override suspend fun updateNews(newsId: Long) {
    val _sql: String = "UPDATE notice SET is_read = 1 where id=?"
    return performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, newsId)
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * Goes through the OR IGNORE adapter, so listed notices that clash with stored ones are left
   * unchanged and only new ones are added, all in one transaction.
   */
  public override suspend fun updateNewsList(list: List<Notice>) {
    return performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection): Unit {
        __insertAdapterOfNotice.insert(_connection, list)
      }
    })
  }

  /**
   * Deletes by the notice's own id; an unknown id deletes nothing and raises no error.
   */
  public override suspend fun fetchByTopic(id: Long) {
    val _sql: String = "DELETE FROM notice WHERE id=?"
    return performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    })
  }
}
