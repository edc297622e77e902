/*
 * Room schema migration whose steps depend on the extra version selector, not on startVersion and
 * endVersion, which only go to Migration. Selector 0 creates push_news_record, 1 adds media_type
 * and data_id, and anything else adds two news columns.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class NewsMigration4(
    startVersion: Int,
    endVersion: Int,
    private val version: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(db: SQLiteConnection) {
        when (version) {
            0 -> {
                // IF NOT EXISTS lets this step run on a database that already has the table
                // without failing.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `push_news_record` (`news_id` INTEGER NOT NULL, `type` TEXT NOT NULL DEFAULT 'local', `push_show_time` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
                )
            }

            1 -> {
                // SQLite needs a default for NOT NULL added columns, so existing rows receive 0 or
                // the empty string.
                db.execSQL(
                    "ALTER TABLE `news_media` ADD COLUMN `media_type` INTEGER NOT NULL DEFAULT 0"
                )
                db.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `data_id` TEXT NOT NULL DEFAULT ''"
                )
            }

            else -> {
                db.execSQL(
                    "ALTER TABLE `news` ADD COLUMN `push_shown` INTEGER NOT NULL DEFAULT 0"
                )
                db.execSQL(
                    "ALTER TABLE `news` ADD COLUMN `thumbnail_url` TEXT NOT NULL DEFAULT ''"
                )
            }
        }
    }
}
