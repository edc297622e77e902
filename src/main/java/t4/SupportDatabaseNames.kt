// Scrambled name of androidx.sqlite.db.SupportSQLiteDatabase (b_2), the database
// db/migration/Migration.migrate(db) takes.
package t4

typealias b_2 = androidx.sqlite.db.SupportSQLiteDatabase
