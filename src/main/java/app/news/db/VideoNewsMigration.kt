/*
 * Runs raw SQL schema steps on the migration connection, with version choosing the branch rather
 * than from or to. Versions 0 and 1 pick their own branches and any other value runs the last one.
 * Branch 1 adds columns, creates four tables and rebuilds search_news in place.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

// Runs one of three schema steps, chosen by version.
class VideoNewsMigration(
    from: Int,
    to: Int,
    val version: Int,
) : Migration(from, to) {
    override fun migrate(connection: SQLiteConnection) {
        when (version) {
            0 -> {
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `push_group` INTEGER NOT NULL DEFAULT 0")
            }
            1 -> {
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `collection_count` INTEGER NOT NULL DEFAULT 0")
                // push_news_record and fcm_push must already exist, or these statements throw.
                connection.execSQL("ALTER TABLE `push_news_record` ADD COLUMN `obj_type` INTEGER NOT NULL DEFAULT 0")
                // A TEXT column whose default is the string '0', not an integer.
                connection.execSQL("ALTER TABLE `fcm_push` ADD COLUMN `is_short_video` TEXT NOT NULL DEFAULT '0'")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `video_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `media_news_v2` (`news_id` INTEGER NOT NULL, `media_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `favor_news` (`news_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")

                connection.execSQL("CREATE TABLE IF NOT EXISTS `search_video_news` (`news_id` INTEGER NOT NULL, `search_key` TEXT NOT NULL DEFAULT '', `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // SQLite's ALTER TABLE cannot add a primary key, so search_news is rebuilt: create
                // a copy, move the rows, drop the old table and rename the copy.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_search_news` (`news_id` INTEGER NOT NULL, `search_key` TEXT NOT NULL DEFAULT '', `link_url` TEXT NOT NULL DEFAULT '', `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
                // id is left out, so each copied row gets a fresh autoincrement id.
                connection.execSQL("INSERT INTO `_new_search_news` (`news_id`,`search_key`,`link_url`) SELECT `news_id`,`search_key`,`link_url` FROM `search_news`")
                connection.execSQL("DROP TABLE `search_news`")
                connection.execSQL("ALTER TABLE `_new_search_news` RENAME TO `search_news`")
                // Created after the copy, so duplicate search_key and link_url pairs among the
                // copied rows make this statement fail.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_news_search_key_link_url` ON `search_news` (`search_key`, `link_url`)")
            }
            else -> {
                connection.execSQL("ALTER TABLE `fcm_push` ADD COLUMN `google_trend_list` TEXT NOT NULL DEFAULT ''")
            }
        }
    }
}
