/*
 * Writes and reads detail_news_req_record rows through Room. The constructor builds one insert
 * adapter, which insertAll uses and outside callers can reach through entityAdapter. Each read
 * prepares its own statement per call. Every call runs inside performSuspending on a writable
 * connection within a transaction.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.DetailNewsReqRecord

class DetailNewsReqDaoImpl(db: RoomDatabase) : DetailNewsDao {
    private val __db: RoomDatabase
    private val __insertAdapterOfDetailNewsReqRecord: EntityInsertAdapter<DetailNewsReqRecord>

    /** The insert adapter under its short call names (c: a list), for app/share/MixedActionLambda kind 3. */
    val entityAdapter get() = __insertAdapterOfDetailNewsReqRecord
    init {
        this.__db = db
        this.__insertAdapterOfDetailNewsReqRecord = object :
                EntityInsertAdapter<DetailNewsReqRecord>() {
            // INSERT OR REPLACE overwrites any row with the same primary key. nullif turns a bound
            // id of 0 into NULL, so SQLite assigns the next autoincrement id: a fresh record with
            // id 0 gets a new id, while id 7 replaces row 7.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `detail_news_req_record` (`news_id`,`detail_news_id`,`type`,`res_id`,`id`) VALUES (?,?,?,?,nullif(?, 0))"

            // The binding indexes 1 to 5 follow the column order of the query above, so reordering
            // one side without the other puts values into the wrong columns.
            override fun bind(statement: SQLiteStatement, entity: DetailNewsReqRecord) {
                statement.bindLong(1, entity.newsId)
                statement.bindLong(2, entity.detailNewsId)
                statement.bindText(3, entity.type)
                statement.bindLong(4, entity.resId.toLong())
                statement.bindLong(5, entity.id)
            }
        }
    }

    /**
     * The whole list is written within one transaction, so an exception partway through rolls back
     * every row of this call.
     */
    override suspend fun insertAll(records: List<DetailNewsReqRecord>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfDetailNewsReqRecord.insert(_connection, records)
    }

    override suspend fun findByDetailNewsAndType(newsId: Long, detailNewsId: String): DetailNewsReqRecord? =
            performSuspending(__db, false, true) { _connection ->
                val _sql: String = "SELECT * FROM detail_news_req_record WHERE detail_news_id=? and type=? LIMIT 1"
                // use closes the prepared statement when the block ends, also when it throws.
                _connection.prepare(_sql).use { _stmt ->
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, newsId)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, detailNewsId)
                    // The column indexes are looked up by name in the SELECT * result and throw if
                    // a column is missing, so a schema without any of these five fails here
                    // instead of reading the wrong data.
                    val _columnIndexOfNewsId: Int = getColumnIndexOrThrow(_stmt, "news_id")
                    val _columnIndexOfDetailNewsId: Int = getColumnIndexOrThrow(_stmt, "detail_news_id")
                    val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                    val _columnIndexOfResId: Int = getColumnIndexOrThrow(_stmt, "res_id")
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _result: DetailNewsReqRecord?
                    if (_stmt.step()) {
                        val _tmpNewsId: Long
                        _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
                        val _tmpDetailNewsId: Long
                        _tmpDetailNewsId = _stmt.getLong(_columnIndexOfDetailNewsId)
                        val _tmpType: String
                        _tmpType = _stmt.getText(_columnIndexOfType)
                        val _tmpResId: Int
                        // res_id is read as a 64-bit integer and cut to Int, so values outside the
                        // Int range wrap.
                        _tmpResId = _stmt.getLong(_columnIndexOfResId).toInt()
                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                        // id is not a constructor argument, so it is set after construction.
                        _result = DetailNewsReqRecord(_tmpNewsId,_tmpDetailNewsId,_tmpType,_tmpResId).apply { id = _tmpId }
                    } else {
                        _result = null
                    }
                    _result
                }
            }
}
