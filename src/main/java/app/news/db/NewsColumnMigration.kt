/*
 * Applies one of three schema steps selected by flag, each a fixed series of ALTER TABLE ADD
 * COLUMN statements run in order on the connection. Every added column is NOT NULL with a DEFAULT,
 * so existing rows receive 0 or an empty string. If a statement fails, execSQL throws and the
 * statements after it in that branch do not run.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

// flag selects which schema step this migration applies.
class NewsColumnMigration(
    startVersion: Int,
    endVersion: Int,
    val flag: Int,
) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        when (flag) {
            0 -> {
                // group is an SQL keyword, so the column name needs its backquotes. Without them
                // the statement is a syntax error.
                connection.execSQL(
                    "ALTER TABLE `foryou_news` ADD COLUMN `group` INTEGER NOT NULL DEFAULT 0"
                )
            }
            1 -> {
                // Flag 1 touches only fcm_push. media_id and from_user_id start at 0 for push rows
                // that already exist.
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `media_id` INTEGER NOT NULL DEFAULT 0"
                )
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `from_user_id` INTEGER NOT NULL DEFAULT 0"
                )
            }
            else ->
            {
                // Any other flag first adds the reaction counters and is_fake to news, which
                // SelectFavorNews reads by name, and then extends fcm_push.
                connection.execSQL(
                    "ALTER TABLE `news` ADD COLUMN `angry_count` INTEGER NOT NULL DEFAULT 0"
                )
                connection.execSQL(
                    "ALTER TABLE `news` ADD COLUMN `interested_count` INTEGER NOT NULL DEFAULT 0"
                )
                connection.execSQL(
                    "ALTER TABLE `news` ADD COLUMN `not_interested_count` INTEGER NOT NULL DEFAULT 0"
                )
                connection.execSQL(
                    "ALTER TABLE `news` ADD COLUMN `surprised_count` INTEGER NOT NULL DEFAULT 0"
                )
                connection.execSQL(
                    "ALTER TABLE `news` ADD COLUMN `is_fake` INTEGER NOT NULL DEFAULT 0"
                )

                // Text columns in this group default to '' and integer ones to 0, so existing
                // fcm_push rows never hold NULL in them.
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `comment_user_id` INTEGER NOT NULL DEFAULT 0"
                )
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `comment_user_name` TEXT NOT NULL DEFAULT ''"
                )
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `comment_content` TEXT NOT NULL DEFAULT ''"
                )
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `interactive_type` TEXT NOT NULL DEFAULT ''"
                )
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `comment_id` INTEGER NOT NULL DEFAULT 0"
                )
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `reply_id` INTEGER NOT NULL DEFAULT 0"
                )
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `from_user_name` TEXT NOT NULL DEFAULT ''"
                )
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `from_user_photo` TEXT NOT NULL DEFAULT ''"
                )
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `black_type` INTEGER NOT NULL DEFAULT 0"
                )
                connection.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `black_end_time` INTEGER NOT NULL DEFAULT 0"
                )
            }
        }
    }
}
