/*
 * Binds ResidentPush to an INSERT OR REPLACE on resident_push. nullif turns an id of 0 into NULL
 * so the database assigns one.
 */
package app.news.db

import com.telrenia.android.localnews.model.ResidentPush
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class ResidentPushInsertAdapter() : EntityInsertAdapter<ResidentPush>() {
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `resident_push` (`news_id`,`push_shown`,`id`) VALUES (?,?,nullif(?, 0))"

  protected override fun bind(statement: SQLiteStatement, entity: ResidentPush) {
    statement.bindLong(1, entity.newsId)
    statement.bindLong(2, entity.pushShown.toLong())
    statement.bindLong(3, entity.id)
  }
}
