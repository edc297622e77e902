/*
 * Binds SearchNews to an INSERT OR IGNORE on search_news. An id of 0 becomes NULL through nullif
 * so a new id is generated, and a row that clashes on a unique key is skipped silently.
 */
package app.news.db

import com.telrenia.android.localnews.model.SearchNews
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class SearchNewsInsertAdapter() : EntityInsertAdapter<SearchNews>() {
  protected override fun createQuery(): String = "INSERT OR IGNORE INTO `search_news` (`news_id`,`search_key`,`link_url`,`res_id`,`id`) VALUES (?,?,?,?,nullif(?, 0))"

  protected override fun bind(statement: SQLiteStatement, entity: SearchNews) {
    statement.bindLong(1, entity.newsId)
    statement.bindText(2, entity.searchKey)
    statement.bindText(3, entity.linkUrl)
    statement.bindLong(4, entity.resId.toLong())
    statement.bindLong(5, entity.id)
  }
}
