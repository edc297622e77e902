// Scrambled names of androidx.room.driver.SupportSQLiteConnection (a_2) and of its db (n), as
// db/migration/Migration hands a wrapped SupportSQLiteDatabase on to migrate(db).
package n4

import androidx.room.driver.SupportSQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

typealias a_2 = SupportSQLiteConnection

val SupportSQLiteConnection.n: SupportSQLiteDatabase
    get() = db
