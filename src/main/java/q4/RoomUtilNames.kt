// Scrambled names of androidx.room.util (SQLiteStatementUtil, DBUtil, CursorUtil).
package q4

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.query
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

object l_2 {
    @JvmStatic
    fun d(stmt: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(stmt, name)
}

object b_2 {
    suspend fun <R> d(
        db: RoomDatabase,
        block: (SQLiteConnection) -> R,
        isReadOnly: Boolean,
        inTransaction: Boolean,
    ): R = performSuspending(db, isReadOnly, inTransaction, block)

    @JvmStatic
    fun <R> c(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> R): R =
        performBlocking(db, isReadOnly, inTransaction, block)

    @JvmStatic
    fun e(db: RoomDatabase, query: SupportSQLiteQuery): Cursor = query(db, query, false, null)
}

object a_2 {
    @JvmStatic
    fun a(cursor: Cursor, name: String): Int = androidx.room.util.getColumnIndexOrThrow(cursor, name)
}

/** androidx.room.util's column lookups (SQLiteStatementUtil, CursorUtil) under one name. */
object CursorUtil {
    @JvmStatic
    fun getColumnIndexOrThrow(stmt: SQLiteStatement, name: String): Int = androidx.room.util.getColumnIndexOrThrow(stmt, name)

    @JvmStatic
    fun getColumnIndex(stmt: SQLiteStatement, name: String): Int = androidx.room.util.getColumnIndex(stmt, name)

    @JvmStatic
    fun columnIndex(stmt: SQLiteStatement, name: String): Int = androidx.room.util.getColumnIndexOrThrow(stmt, name)

    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = androidx.room.util.getColumnIndexOrThrow(cursor, name)

    @JvmStatic
    fun getColumnIndex(cursor: Cursor, name: String): Int = androidx.room.util.getColumnIndex(cursor, name)
}
