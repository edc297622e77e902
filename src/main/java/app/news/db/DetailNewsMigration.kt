/*
 * Adds columns and tables through raw SQL. The branch is picked by version rather than by the from
 * and to passed to Migration, and any value other than 0 or 1 runs the last branch.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

// Runs one of three schema steps, chosen by version.
class DetailNewsMigration(
    from: Int,
    to: Int,
    private val version: Int,
) : Migration(from, to) {
    override fun migrate(connection: SQLiteConnection) {
        when (version) {
            0 -> {
                // All six news columns default to 0 or an empty string, and existing rows receive
                // those defaults.
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `is_web_view` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `article_tags` TEXT NOT NULL DEFAULT ''")
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `cover_list` TEXT NOT NULL DEFAULT ''")
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `custom_info` TEXT NOT NULL DEFAULT ''")
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `hot_tags` TEXT NOT NULL DEFAULT ''")
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `category_tags` TEXT NOT NULL DEFAULT ''")
                // Keyed only by the autoincrement id, so the same news_id and detail_news_id pair
                // can be stored more than once.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `detail_news_req_record` (`news_id` INTEGER NOT NULL, `detail_news_id` INTEGER NOT NULL, `type` TEXT NOT NULL DEFAULT '', `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }
            1 -> {
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `requestId` TEXT NOT NULL DEFAULT ''")
            }
            else -> {
                // Throws if push_config does not exist yet.
                connection.execSQL("ALTER TABLE `push_config` ADD COLUMN `sys_flag` INTEGER NOT NULL DEFAULT 0")
                // A post_feed row gets res_id 0 unless a value is given.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `post_feed` (`news_id` INTEGER NOT NULL, `res_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }
        }
    }
}
