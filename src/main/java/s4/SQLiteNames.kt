// Scrambled names of androidx.sqlite (SQLiteConnection, SQLiteStatement, SQLite.execSQL) and of
// the members the project calls under them.
package s4

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.execSQL

typealias b_2 = SQLiteConnection

typealias d_2 = SQLiteStatement

object a_2 {
    @JvmStatic
    fun a(connection: SQLiteConnection, sql: String) = connection.execSQL(sql)
}

fun SQLiteConnection.s0(sql: String): SQLiteStatement = prepare(sql)

fun SQLiteStatement.q0(): Boolean = step()

fun SQLiteStatement.b(index: Int, value: Long) = bindLong(index, value)

fun SQLiteStatement.l(index: Int, value: String) = bindText(index, value)

fun SQLiteStatement.c0(index: Int): String = getText(index)
