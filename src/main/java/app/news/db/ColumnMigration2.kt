/*
 * Upgrades the Room schema by one step chosen by flag, and Room calls migrate when moving between
 * startVersion and endVersion. Each branch runs its statements in order on the given connection.
 * Every ADD COLUMN here is NOT NULL with a DEFAULT, which SQLite requires and which fills the rows
 * already in the table.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

// flag selects which schema step this migration applies.
class ColumnMigration2(
    startVersion: Int,
    endVersion: Int,
    val flag: Int,
) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        when (flag) {
            // Flag 0 only adds res_id to news, set to 0 on existing rows. SelectFavorNews later
            // looks this column up by name.
            0 -> {
                connection.execSQL(
                    "ALTER TABLE `news` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0"
                )
            }

            // Flag 1 extends only fcm_push. news_event and recommend_type default to the text '0',
            // while the three name columns default to an empty string.
            1 -> {
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `news_event` TEXT NOT NULL DEFAULT '0'"
                )
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `recommend_type` TEXT NOT NULL DEFAULT '0'"
                )
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `state_name` TEXT NOT NULL DEFAULT ''"
                )
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `city_name` TEXT NOT NULL DEFAULT ''"
                )
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `iso` TEXT NOT NULL DEFAULT ''"
                )
            }
            else -> {
                // Any flag other than 0 or 1, negative ones included, lands here. Running an ADD
                // COLUMN again on a table that already has that column makes SQLite raise a
                // duplicate-column error.
                connection.execSQL(
                    "ALTER TABLE `top_news` ADD COLUMN `scene` INTEGER NOT NULL DEFAULT 0"
                )

                connection.execSQL(
                    "ALTER TABLE `push_config` ADD COLUMN `mem_type` INTEGER NOT NULL DEFAULT 0"
                )

                // Unlike the ALTER statements, IF NOT EXISTS turns this step into a no-op when the
                // table already exists.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `pop_recommend_news` (`news_id` INTEGER NOT NULL, `scene` INTEGER NOT NULL DEFAULT 0, `show` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
                )
            }
        }
    }
}
