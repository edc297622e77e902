/*
 * Binds all twelve ElectionSchedule fields by position to an INSERT OR REPLACE on
 * election_schedule. A row that clashes on id or another unique key is deleted and rewritten.
 */
package app.news.db

import com.telrenia.android.localnews.model.election.ElectionSchedule
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class ElectionScheduleInsertAdapter() : EntityInsertAdapter<ElectionSchedule>() {
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `election_schedule` (`id`,`status`,`specialId`,`title`,`desc`,`start_time`,`end_time`,`has_news`,`is_subscription`,`subscription_type`,`system_calendar_id`,`insert_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ElectionSchedule) {
    // id is bound as given, with no nullif, so an id of 0 is stored as 0.
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.status.toLong())
    statement.bindLong(3, entity.specialId.toLong())
    statement.bindText(4, entity.title)
    statement.bindText(5, entity.desc)
    statement.bindLong(6, entity.startTime)
    statement.bindLong(7, entity.endTime)
    statement.bindLong(8, entity.hasNew.toLong())
    // The Boolean is stored as 1 or 0.
    val _tmp: Int = if (entity.isSubscription) 1 else 0
    statement.bindLong(9, _tmp.toLong())
    statement.bindLong(10, entity.subscriptionType.toLong())
    statement.bindLong(11, entity.systemCalendarId)
    statement.bindLong(12, entity.insertTime)
  }
}
