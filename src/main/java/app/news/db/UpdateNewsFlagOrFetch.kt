/*
 * Runs one of two actions on an untyped target, so the caller must pass a SQLiteConnection for
 * variant 0 and a NewsApi otherwise.
 */
package app.news.db

import androidx.sqlite.SQLiteConnection
import app.api.NewsApi
import com.telrenia.android.localnews.network.req.FullNewsReq

// Variant 0 marks the news as fake in the database; any other variant fetches the full news from the API.
class UpdateNewsFlagOrFetch(
    val newsId: Long,
    val variant: Int,
) : Function1<Any, Any?> {
    override fun invoke(target: Any): Any? {
        when (variant) {
            0 -> {
                // A target of the wrong type throws ClassCastException here.
                val connection = target as SQLiteConnection
                val statement = connection.prepare("UPDATE news SET is_fake =? WHERE news_id = ?")
                try {
                    var _argIndex = 1
                    // is_fake is always set to 1, and this class never clears it.
                    statement.bindLong(_argIndex, 1L)
                    _argIndex = 2
                    statement.bindLong(_argIndex, newsId)
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            else -> return (target as NewsApi).getShortVideoDetail(FullNewsReq(newsId))
        }
    }
}
