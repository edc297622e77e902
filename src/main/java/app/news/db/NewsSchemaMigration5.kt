/*
 * Applies one of three schema changes, chosen by the version argument rather than by the from and
 * to numbers handed to Room's Migration. Cases 0 and 1 only append text columns. Every other value
 * creates the headlines_news table and rebuilds news by creating, copying, dropping and renaming,
 * because SQLite cannot change an existing column's definition in place.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class NewsSchemaMigration5(
    startsFrom: Int, endsAt: Int, val version: Int
) :
    Migration(startsFrom, endsAt) {
    override fun migrate(connection: SQLiteConnection) {
        // Any version outside 0 and 1, negative values included, falls into the else branch.
        when (version) {
            0 -> {
                // add commentator_list column
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `commentator_list` TEXT NOT NULL DEFAULT ''")
            }
            1 -> {
                // add area1, area2, area3 columns
                connection.execSQL("ALTER TABLE `news_media` ADD COLUMN `area1` TEXT NOT NULL DEFAULT ''")
                // SQLite's ALTER TABLE adds one column per statement, hence three calls, and each
                // NOT NULL column needs its DEFAULT '' so that rows already stored get a value.
                connection.execSQL("ALTER TABLE `news_media` ADD COLUMN `area2` TEXT NOT NULL DEFAULT ''")
                connection.execSQL("ALTER TABLE `news_media` ADD COLUMN `area3` TEXT NOT NULL DEFAULT ''")
            }
            else -> {
                // add headlines_news table
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `headlines_news` (`news_id` INTEGER NOT NULL, PRIMARY KEY(`news_id`))"
                )
                // rebuild the news table with the new schema, copying the existing rows
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `_new_news` (" +
                            "`news_id` INTEGER NOT NULL, " +
                            "`title` TEXT NOT NULL DEFAULT '', " +
                            "`org_img_url` TEXT NOT NULL DEFAULT '', " +
                            "`img_url` TEXT NOT NULL DEFAULT '', " +
                            "`content` TEXT NOT NULL DEFAULT '', " +
                            "`link_url` TEXT NOT NULL DEFAULT '', " +
                            "`author` TEXT NOT NULL DEFAULT '', " +
                            "`type` TEXT NOT NULL DEFAULT 'local', " +
                            "`news_type` TEXT NOT NULL DEFAULT 'image', " +
                            "`like_count` INTEGER NOT NULL DEFAULT 0, " +
                            "`publish_time` INTEGER NOT NULL, " +
                            "`video_id` TEXT NOT NULL DEFAULT '', " +
                            "`media_id` INTEGER NOT NULL, " +
                            "`media_name` TEXT NOT NULL DEFAULT '', " +
                            "`media_icon_url` TEXT NOT NULL DEFAULT '', " +
                            "`followed` INTEGER NOT NULL DEFAULT 0, " +
                            "`comment_count` INTEGER NOT NULL DEFAULT 0, " +
                            "`is_read` INTEGER NOT NULL DEFAULT 0, " +
                            "`is_shown` INTEGER NOT NULL DEFAULT 0, " +
                            "`media_home_url` TEXT NOT NULL DEFAULT '', " +
                            "`content_total_length` INTEGER NOT NULL DEFAULT 0, " +
                            "`full_content` TEXT DEFAULT '', " +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                            ")"
                )

                // INSERT ... SELECT matches columns by position, so both lists must name the same
                // 23 columns in the same order. Every listed column must already exist in the old
                // news table or the statement fails. Copying id explicitly keeps each row's
                // existing id instead of assigning new ones.
                connection.execSQL(
                    "INSERT INTO `_new_news` (`news_id`,`title`,`org_img_url`,`img_url`,`content`," +
                            "`link_url`,`author`,`type`,`news_type`,`like_count`,`publish_time`,`video_id`," +
                            "`media_id`,`media_name`,`media_icon_url`,`followed`,`comment_count`,`is_read`," +
                            "`is_shown`,`media_home_url`,`content_total_length`,`full_content`,`id`) " +
                            "SELECT `news_id`,`title`,`org_img_url`,`img_url`,`content`,`link_url`,`author`," +
                            "`type`,`news_type`,`like_count`,`publish_time`,`video_id`,`media_id`,`media_name`," +
                            "`media_icon_url`,`followed`,`comment_count`,`is_read`,`is_shown`,`media_home_url`," +
                            "`content_total_length`,`full_content`,`id` FROM `news`"
                )
                // The drop comes only after the copy so that no rows are lost, and it must come
                // before the rename, since RENAME TO fails while a table named news still exists.
                connection.execSQL("DROP TABLE `news`")
                // After this step the table is named news again, so later queries see the new
                // schema together with all copied rows.
                connection.execSQL("ALTER TABLE `_new_news` RENAME TO `news`")
            }
        }
    }
}
