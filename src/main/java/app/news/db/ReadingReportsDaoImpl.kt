/*
 * Implements ReadingReportsDao over Room. One insert adapter is built once in the constructor and
 * also exposed through insertAdapter. Inserts run on a writable connection in a transaction, while
 * the lookup runs read-only without one.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.ReadingReports

class ReadingReportsDaoImpl(db: RoomDatabase) : ReadingReportsDao {
    private val __db: RoomDatabase
    private val __insertAdapterOfReadingReports: EntityInsertAdapter<ReadingReports>

    /** The insert adapter, for the merged insert block that runs it (app/share/UiCallbackDispatcher kind 3). */
    val insertAdapter: EntityInsertAdapter<ReadingReports> get() = __insertAdapterOfReadingReports
    init {
        this.__db = db
        this.__insertAdapterOfReadingReports = object :
                EntityInsertAdapter<ReadingReports>() {
            // nullif maps a bound id of 0 to NULL, so a new report gets the next autoincrement id,
            // while a nonzero id replaces the row with that id.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `reading_reports` (`news_id`,`id`) VALUES (?,nullif(?, 0))"

            protected override fun bind(statement: SQLiteStatement, entity: ReadingReports) {
                statement.bindLong(1, entity.newsId)
                statement.bindLong(2, entity.id)
            }
        }
    }

    override suspend fun insertReport(report: ReadingReports): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfReadingReports.insert(_connection, report)
    }

    override suspend fun findReportByNewsId(newsId: Long): ReadingReports? {
        val _sql: String = "select * from reading_reports where news_id = :newsId limit 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            var _argIndex: Int = 1
            // SQLite numbers the named :newsId placeholder as parameter 1, so binding index 1
            // fills it.
            _stmt.bindLong(_argIndex, newsId)
            try {
                val _columnIndexOfNewsId: Int = getColumnIndexOrThrow(_stmt, "news_id")
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _result: ReadingReports?
                if (_stmt.step()) {
                    val _tmpNewsId: Long
                    _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    // ReadingReports takes only newsId, so the stored id is set afterwards.
                    _result = ReadingReports(_tmpNewsId).apply { id = _tmpId }
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }
}
