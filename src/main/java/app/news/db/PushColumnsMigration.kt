/*
 * Adds columns to fcm_push and push_config when Room migrates between the given versions. Each
 * call runs two ALTER TABLE statements.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Adds columns to the push tables; a [migrationFlag] of 0 selects the first pair of
 * statements, any other value the second.
 */
class PushColumnsMigration(
    startVersion: Int,
    endVersion: Int, private val migrationFlag: Int,
) : Migration(
        startVersion,
        endVersion,
) {
    override fun migrate(connection: SQLiteConnection) {
        // A flag of 0 adds day_time and news_list to fcm_push. Any other value adds approx_traffic
        // to fcm_push and close_pop_window_by_unlock to push_config.
        if (migrationFlag == 0) {
            connection.execSQL(Sql1)
            connection.execSQL(Sql2)
        } else {
            connection.execSQL(Sql3)
            connection.execSQL(Sql4)
        }
    }

    companion object {
        /**
         * Each new column is NOT NULL with a DEFAULT, which SQLite requires for such an ADD
         * COLUMN. The literal default given fills every existing row.
         */
        private const val Sql1 = "ALTER TABLE `fcm_push` ADD COLUMN `day_time` INTEGER NOT NULL DEFAULT 0"
        private const val Sql2 = "ALTER TABLE `fcm_push` ADD COLUMN `news_list` TEXT NOT NULL DEFAULT ''"
        private const val Sql3 = "ALTER TABLE `fcm_push` ADD COLUMN `approx_traffic` TEXT NOT NULL DEFAULT ''"
        private const val Sql4 = "ALTER TABLE `push_config` ADD COLUMN `close_pop_window_by_unlock` INTEGER NOT NULL DEFAULT 1"
    }
}
