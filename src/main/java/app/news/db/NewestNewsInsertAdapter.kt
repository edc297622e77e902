/*
 * Binds NewestNews to an INSERT OR REPLACE on newest_news. No id column is bound, so a replace
 * happens only on a clash with a key among the four bound columns.
 */
package app.news.db

import com.telrenia.android.localnews.model.NewestNews
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class NewestNewsInsertAdapter() : EntityInsertAdapter<NewestNews>() {
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `newest_news` (`news_id`,`is_hot`,`is_show`,`res_id`) VALUES (?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: NewestNews) {
    statement.bindLong(1, entity.newsId)
    statement.bindLong(2, entity.isHot.toLong())
    // isShow is stored as 1 or 0.
    val _tmp: Int = if (entity.isShow) 1 else 0
    statement.bindLong(3, _tmp.toLong())
    statement.bindLong(4, entity.resId.toLong())
  }
}
