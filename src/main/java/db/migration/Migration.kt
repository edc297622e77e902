package db.migration

import androidx.room.driver.SupportSQLiteConnection
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A migration from [startVersion] to [endVersion].
 *
 * @property startVersion The start version of the database.
 * @property endVersion The end version of the database after applying this migration.
 */
abstract class Migration(
    @JvmField val startVersion: Int,
    @JvmField val endVersion: Int
) {

    /**
     * Should run the necessary migrations.
     *
     * @param connection The SQLite connection.
     */
    open fun migrate(connection: SQLiteConnection) {

        // Only SupportSQLiteConnection connections are handled by default, by passing connection.db
        // to the other overload.
        if (connection !is SupportSQLiteConnection) throw NotImplementedError(
            "Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function."
        )
        migrate(connection.db)
    }

    /**
     * Should run the necessary migrations on [db].
     */
    open fun migrate(db: SupportSQLiteDatabase) {
        // Both defaults fail, so a subclass must override the overload matching its connection
        // type.
        throw NotImplementedError(
            "Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function."
        )
    }

}
