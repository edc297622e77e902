/*
 * Binds ElectionNews fields to an INSERT OR REPLACE on election_news. nullif writes an id of 0 as
 * NULL so the database assigns the key, while any other id overwrites the clashing row.
 */
package app.news.db

import com.telrenia.android.localnews.model.election.ElectionNews
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class ElectionNewsInsertAdapter() : EntityInsertAdapter<ElectionNews>() {
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `election_news` (`news_id`,`type`,`res_id`,`id`) VALUES (?,?,?,nullif(?, 0))"

  protected override fun bind(statement: SQLiteStatement, entity: ElectionNews) {
    statement.bindLong(1, entity.newsId)
    statement.bindLong(2, entity.type.toLong())
    statement.bindLong(3, entity.resId.toLong())
    statement.bindLong(4, entity.id)
  }
}
