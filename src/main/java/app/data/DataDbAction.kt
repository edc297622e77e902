package app.data

import androidx.sqlite.SQLiteConnection

/**
 * A database action run by Room's performSuspending, picked by kind. Kind 4 is
 * TopicNewsDao.deleteNewsList: it empties topic_news.
 */
class DataDbAction(@JvmField val kind: Int) : Function1<SQLiteConnection, Unit> {
    override fun invoke(p1: SQLiteConnection) {
        when (kind) {
            4 -> {
                val _stmt = p1.prepare("DELETE FROM topic_news")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
