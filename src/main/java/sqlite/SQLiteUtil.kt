package sqlite

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/** androidx.sqlite's execSQL under the name the schema code calls. */
object SQLiteUtil {
    @JvmStatic
    fun execSql(connection: SQLiteConnection, sql: String) = connection.execSQL(sql)
}
