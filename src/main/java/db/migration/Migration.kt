package db.migration

import n4.*
import androidx.sqlite.SQLiteConnection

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

        // Only a_2 connections are handled by default, by passing connection.n to the other
        // overload.
        if (connection !is a_2) throw NotImplementedError(
            "Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function."
        )
        migrate(connection.n)
    }

    /**
     * Should run the necessary migrations on [db].
     */
    open fun migrate(db: t4.b_2) {
        // Both defaults fail, so a subclass must override the overload matching its connection
        // type.
        throw NotImplementedError(
            "Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function."
        )
    }

}
