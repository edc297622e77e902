/*
 * Updates the news row whose news_id equals newsId in a single UPDATE, writing content into the
 * text column picked by variant and isLiked into is_liked. Parameters bind at positions 1 to 3 in
 * the order the ? marks appear, and the statement is closed in finally. If no row matches, nothing
 * changes and no error is raised.
 */
package app.news.db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

// Variant 0 stores the content as election_content; any other variant stores it as user_content.
class NewsUpdateTransaction(
	val isLiked: Int,
	val variant: Int,
	val content: String,
	val newsId: Long,
) : Function1<SQLiteConnection, Unit> {
	override fun invoke(_connection: SQLiteConnection) {
		when (variant) {
			0 -> {
				val _stmt: SQLiteStatement = _connection.prepare("UPDATE news SET election_content = ?,is_liked=? WHERE news_id = ?")
				try {
					var _argIndex: Int = 1
					_stmt.bindText(_argIndex, content)
					_argIndex = 2
					_stmt.bindLong(_argIndex, isLiked.toLong())
					_argIndex = 3
					_stmt.bindLong(_argIndex, newsId)
					_stmt.step()
				} finally {
					_stmt.close()
				}
			}
			else -> {
				val _stmt: SQLiteStatement = _connection.prepare("UPDATE news SET user_content = ?, is_liked=? WHERE news_id = ?")
				try {
					var _argIndex: Int = 1
					_stmt.bindText(_argIndex, content)
					_argIndex = 2
					_stmt.bindLong(_argIndex, isLiked.toLong())
					_argIndex = 3
					_stmt.bindLong(_argIndex, newsId)
					_stmt.step()
				} finally {
					_stmt.close()
				}
			}
		}
	}
}
