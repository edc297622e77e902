// androidx.room.util.DBUtil, Room's query helper: in Room 2.7 it is a Kotlin file facade
// (@JvmName("DBUtil")), which Java calls as a class but Kotlin can't import. work/data's
// WorkTagQueryHelper calls DBUtil.query(db, query, maybeCopy, signal); this object hands it on to
// Room's own androidx.room.util.query.
package q4

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery

object DBUtil {
    @JvmStatic
    fun query(db: RoomDatabase, sqLiteQuery: SupportSQLiteQuery, maybeCopy: Boolean, signal: CancellationSignal?): Cursor =
        androidx.room.util.query(db, sqLiteQuery, maybeCopy, signal)
}
