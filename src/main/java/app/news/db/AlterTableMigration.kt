/*
 * Applies one of three fixed sets of schema changes when Room upgrades the database from
 * fromVersion to toVersion, with step choosing the set. Each ALTER gives its NOT NULL column a
 * default, so existing rows get 0 or an empty string.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class AlterTableMigration constructor(fromVersion: Int, toVersion: Int, val step: Int) :
    Migration(fromVersion, toVersion) {
    override fun migrate(connection: SQLiteConnection) {
        // Steps 0 and 1 have their own cases, and any other value, negative ones included, runs
        // the push_config change. SQLite rejects adding a column that already exists, so each step
        // can run only once per database.
        when (step) {
            0 -> {
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `share_count` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `is_liked` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `read_count` INTEGER NOT NULL DEFAULT 0")
            }

            1 -> {
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `description` TEXT NOT NULL DEFAULT ''")
                connection.execSQL("ALTER TABLE `fcm_push` ADD COLUMN `screen_status` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `fcm_push` ADD COLUMN `show_expire` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `local_push` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }

            else -> {
                connection.execSQL("ALTER TABLE `push_config` ADD COLUMN `is_mute` INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
}
