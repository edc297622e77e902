/*
 * Binds an OfflineNews into an insert-or-replace on offline_news. An id of 0 becomes NULL through
 * nullif, so SQLite assigns a new row id.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.OfflineNews

class OfflineNewsInsertAdapter() : EntityInsertAdapter<OfflineNews>() {
	override fun createQuery(): String = "INSERT OR REPLACE INTO `offline_news` (`news_id`,`res_id`,`id`) VALUES (?,?,nullif(?, 0))"
	override fun bind(statement: SQLiteStatement, entity: OfflineNews) {
		statement.bindLong(1, entity.newsId)
		statement.bindLong(2, entity.resId.toLong())
		statement.bindLong(3, entity.id)
	}
}
