/*
 * Performs one of four fixed operations on the object it is invoked with, chosen by pageIndex. It
 * uses newsId either as the request id or as the value bound to the delete statement.
 */
package app.mycontent

import androidx.sqlite.SQLiteConnection
import app.api.NewsApi
import com.telrenia.android.localnews.network.req.FullNewsReq

/**
 * Selects the operation by [pageIndex]: 0 and 1 build API requests,
 * 2 and 3 run delete statements on a database connection.
 */
class MyContentDataAction(
    private val newsId: Long,
    private val pageIndex: Int
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        // Any pageIndex other than 0, 1 or 2, including negatives, falls through to the notice
        // delete.
        return when (pageIndex) {
            0 -> {
                (p0 as NewsApi).getShortVideoDetail(FullNewsReq(newsId))
            }

            1 -> {
                (p0 as NewsApi).getElectionDetail(hashMapOf("news_id" to newsId.toString()))
            }

            2 -> {
                // Here newsId is a publish_time cutoff: with 1000, unread news rows published
                // before 1000 are deleted.
                val statement = (p0 as SQLiteConnection).prepare("DELETE FROM news WHERE publish_time < ? and is_read = 0")
                try {
                    statement.bindLong(1, newsId)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            else -> {
                val statement = (p0 as SQLiteConnection).prepare("DELETE FROM notice WHERE id =?")
                try {
                    statement.bindLong(1, newsId)
                    statement.step()
                } finally {
                    statement.close()
                }
                // Both delete branches return Unit, while the API branches return whatever the
                // NewsApi call produces.
                Unit
            }
        }
    }

}
