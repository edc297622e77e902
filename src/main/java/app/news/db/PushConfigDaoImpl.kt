/*
 * Implements PushConfigDao over the RoomDatabase held in __db. insertAll writes PushConfig rows
 * into push_config through the insert adapter built in init, and getNewsCount deletes every
 * push_config row. The other three methods pass true then false, so they run read-only outside a
 * transaction and cast the block's result to their declared type. insertAll and getNewsCount pass
 * false then true and run as writes inside a transaction.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.callbacks2.ClickHandler
import app.dispatch.CallbackDispatcher
import adapter.NewsActionFunction
import com.telrenia.android.localnews.model.PushConfig

/**
 * DAO implementation for PushConfigDao. It holds the database its calls run against and the insert
 * adapter for push_config.
 */
public class PushConfigDaoImpl(
  database: RoomDatabase,
) : PushConfigDao {
  /**
   * Set once in init from the constructor argument; every method passes it to performSuspending.
   */
  public val __db: RoomDatabase

  public val __insertAdapterOfPushConfig: EntityInsertAdapter<PushConfig>

  /** The insert adapter under the name the insert block (app.callbacks2.ClickHandler, 5) reads. */
  public val findByTypeAndCount get() = __insertAdapterOfPushConfig
  init {
    this.__db = database
    this.__insertAdapterOfPushConfig = object : EntityInsertAdapter<PushConfig>() {
      // The column order here fixes the positions bind uses: the nth column takes position n.
      // nullif stores NULL when id is 0, and INSERT OR REPLACE replaces a conflicting row instead
      // of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `push_config` (`push_type`,`pull_freq`,`start_time`,`end_time`,`pre_load_ad`,`is_hang`,`screen_status`,`light_screen`,`need_sound`,`need_vibrate`,`mask_return_key`,`close_pop_window`,`use_ac`,`first_day_effect`,`show_detail`,`show_expire`,`update_time`,`langscape_display`,`reception_display`,`max_flag`,`allow_clean`,`close_pop_window_by_unlock`,`is_mute`,`notice_count`,`notice_expire`,`sys_flag`,`mem_type`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: PushConfig) {
        statement.bindText(1, entity.pushType)
        statement.bindLong(2, entity.pullFrequency.toLong())
        statement.bindLong(3, entity.startTime)
        statement.bindLong(4, entity.endTime)
        statement.bindLong(5, entity.preLoadAds.toLong())
        statement.bindLong(6, entity.isHang.toLong())
        statement.bindLong(7, entity.screenStatus.toLong())
        statement.bindLong(8, entity.lightScreen.toLong())
        statement.bindLong(9, entity.needSound.toLong())
        statement.bindLong(10, entity.needVibrate.toLong())
        statement.bindLong(11, entity.maskReturnKey.toLong())
        statement.bindLong(12, entity.closePopWindow.toLong())
        statement.bindLong(13, entity.useAc.toLong())
        statement.bindLong(14, entity.firstDayShow.toLong())
        statement.bindLong(15, entity.showDetail.toLong())
        statement.bindLong(16, entity.showExpire.toLong())
        statement.bindLong(17, entity.updateTime.toLong())
        statement.bindLong(18, entity.langscapeDisplay.toLong())
        statement.bindLong(19, entity.receptionDisplay.toLong())
        statement.bindLong(20, entity.maxFlag.toLong())
        statement.bindLong(21, entity.allowClean.toLong())
        statement.bindLong(22, entity.closePopWindowByUnlock.toLong())
        // Binding is by position, not by name, so isSilent fills is_mute here, just as
        // firstDayShow fills first_day_effect at position 14.
        statement.bindLong(23, entity.isSilent.toLong())
        statement.bindLong(24, entity.noticeCount.toLong())
        statement.bindLong(25, entity.noticeExpire.toLong())
        statement.bindLong(26, entity.sysFlag.toLong())
        statement.bindLong(27, entity.memType.toLong())
        statement.bindLong(28, entity.id)
      }
    }
  }

  public override suspend fun insertAll(list: List<PushConfig>) {
    // Runs in one write transaction, so if the block throws partway through the list, the rows
    // already written are rolled back.
    performSuspending(__db, false, true, ClickHandler(5, this, list))
  }

  /**
   * The block's result is cast to PushConfig?, so null passes through, and a result of any other
   * type throws ClassCastException.
   */
  public override suspend fun updateReadFlag(newsId: String, isRead: Int): PushConfig? =
      performSuspending(__db, true, false, NewsActionFunction(isRead, 1, newsId)) as PushConfig?

  public override suspend fun getNewsCount() {
    // use closes the statement after the single step, even if step throws.
    performSuspending(__db, false, true) { it.prepare("DELETE FROM push_config").use { statement -> statement.step() } }
  }

  /**
   * The cast to List<PushConfig> checks only that the result is a List; element types are not
   * checked at run time.
   */
  public override suspend fun getNewsByTopic(type: String): List<PushConfig> =
      performSuspending(__db, true, false, CallbackDispatcher(type, 16)) as List<PushConfig>

  public override suspend fun updateRecommendType(type: String, status: Int): PushConfig? =
      performSuspending(__db, true, false, PushConfigQuery(status, 0, type)) as PushConfig?
}
