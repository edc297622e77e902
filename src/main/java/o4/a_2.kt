// Scrambled name of androidx.room.migration.Migration; a() is its migrate(SQLiteConnection).
package o4

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

abstract class a_2(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    abstract fun a(connection: SQLiteConnection)

    override fun migrate(connection: SQLiteConnection) = a(connection)
}
