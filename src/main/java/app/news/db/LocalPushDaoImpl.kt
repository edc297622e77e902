/*
 * Inserts and deletes local_push rows through Room. Each call runs on a writable connection inside
 * a transaction, and insert uses the public adapter built once in the constructor.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.LocalPush

class LocalPushDaoImpl(db: RoomDatabase) : LocalPushDao {
    private val __db: RoomDatabase
    val __insertAdapterOfLocalPush: EntityInsertAdapter<LocalPush>
    init {
        this.__db = db
        this.__insertAdapterOfLocalPush = object : EntityInsertAdapter<LocalPush>() {
            // nullif turns a bound id of 0 into NULL, so SQLite assigns a new id. Any other id
            // replaces the row that already has that id.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `local_push` (`news_id`,`push_type`,`push_shown`,`id`) VALUES (?,?,?,nullif(?, 0))"

            override fun bind(statement: SQLiteStatement, entity: LocalPush) {
                statement.bindLong(1, entity.newsId)
                // pushType and pushShown are widened to Long because bindLong takes only Long
                // values.
                statement.bindLong(2, entity.pushType.toLong())
                statement.bindLong(3, entity.pushShown.toLong())
                statement.bindLong(4, entity.id)
            }
        }
    }

    override suspend fun insert(news: LocalPush): Unit = performSuspending(__db, false, true) {
            _connection -> __insertAdapterOfLocalPush.insert(_connection, news)
    }

    override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM local_push WHERE id=?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, id)
            // A single step runs the DELETE. An id with no matching row deletes nothing and raises
            // no error.
            _stmt.step()
        }
    }
}
